// Stand-in for Firebase Analytics: nothing is collected or sent; each logged event goes to the log
// with its name and value.
package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

public class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Set once at start. The stand-in keeps no sessions, so it changes nothing.
     */
    public void setAnalyticsCollectionEnabled(boolean enabled) {
    }

    /**
     * Set once at start. The stand-in keeps no sessions, so it changes nothing.
     */
    public void setMinimumSessionDuration(long milliseconds) {
    }

    /**
     * Set once at start. The stand-in keeps no sessions, so it changes nothing.
     */
    public void setSessionTimeoutDuration(long milliseconds) {
    }

    /**
     * Takes a String, where the SDK's logEvent takes a Bundle and records the event.
     */
    public void logEvent(String name, String value) {
        Log.i(TAG, name + ": " + value);
    }

    /**
     * Neither this nor trackScreen exists in the SDK class.
     */
    public void trackEvent(String name, String value) {
        Log.i(TAG, name + ": " + value);
    }

    public void trackScreen(String name, String value) {
        Log.i(TAG, "screen " + name + ": " + value);
    }
}
