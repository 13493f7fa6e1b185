// Stand-in for the Android support library's MultiDex installer: there is nothing to install on
// the JVM, so it does nothing.
package android.support.multidex;

import android.content.Context;

public class MultiDex {

    // Installs the app's secondary dex files.
    public static void install(Context context) {
    }
}
