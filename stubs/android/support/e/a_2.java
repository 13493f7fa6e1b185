// Stand-in for the Android support library's MultiDex installer: there is nothing to install on
// the JVM, so it does nothing.
package android.support.e;

import android.content.Context;

public class a_2 {

    // Installs the app's secondary dex files.
    public static void a(Context context) {
    }
}
