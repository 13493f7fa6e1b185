// Stand-in for the crash reporter's start-up entry point: it sets up nothing.
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class Fabric {

    /**
     * Takes one kit and returns nothing, where the real with takes any number of kits and returns
     * the Fabric instance.
     */
    public static void with(Context context, Crashlytics kit) {
    }
}
