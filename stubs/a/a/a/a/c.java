// Stand-in for the crash reporter's start-up entry point: it sets up nothing.
package a.a.a.a;

import android.content.Context;

public class c {

    public static void a(Context context, com.crashlytics.android.a_2 kit) {
    }
}
