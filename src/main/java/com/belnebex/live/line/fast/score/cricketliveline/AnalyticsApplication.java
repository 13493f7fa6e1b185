/*
 * Sets up process-wide services at start: multidex, Firebase Analytics with collection on,
 * Crashlytics through Fabric, and a Timer that runs ConnectionCheckTask on a fixed schedule until
 * onTerminate cancels it. It also holds the XMPP connection handed to it through
 * setXmppConnection, and it reads the saved token from the "messages" preferences.
 */
package com.belnebex.live.line.fast.score.cricketliveline;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.belnebex.live.line.fast.score.cricketliveline.xmpp.ConnectionCheckTask;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.fabric.sdk.android.Fabric;

import java.util.Timer;

import org.jivesoftware.smack.XMPPConnection;

/*
 * Analytics base application
 */
public class AnalyticsApplication extends Application {

    /**
     * Set in onCreate and returned by getInstance, so getInstance gives null before onCreate runs;
     * the public instance field is set earlier, in the constructor.
     */
    private static AnalyticsApplication appInstance;
    /**
     * Null until setXmppConnection is called; the getter returns whatever was stored.
     */
    private XMPPConnection xmppConnection;
    private Timer timer;

    /**
     * Static, and null until onCreate assigns it.
     */
    public static FirebaseAnalytics firebaseAnalytics;
    public AnalyticsApplication() {
        instance = this;
    }
    public static AnalyticsApplication instance;
    public static AnalyticsApplication getInstance() {

        return appInstance;
    }
    /**
     * Reads "token" from the same "messages" file that AppUtils writes to; returns "" when nothing
     * is saved.
     */
    private String readSavedToken() {
        SharedPreferences   sharedPref =  getSharedPreferences("messages", Context.MODE_PRIVATE);
        String token = sharedPref.getString("token", "");

        return token;

    }

    public String getToken() {
        return readSavedToken();
    }

    public void setXmppConnection(XMPPConnection xmppConnection) {
        this.xmppConnection = xmppConnection;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    public XMPPConnection getXmppConnection() {
        return xmppConnection;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        appInstance = this;
        MultiDex.install(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics
                .setAnalyticsCollectionEnabled(true);
        // Both values are milliseconds: a session counts after 20 s of activity and ends after 500
        // ms of inactivity.
        firebaseAnalytics.setMinimumSessionDuration(20000L);
        firebaseAnalytics.setSessionTimeoutDuration(500L);

        Fabric.with(this, new Crashlytics.Builder()
                .core(new CrashlyticsCore.Builder()
                        .disabled(false)

                        .build()).build());

        timer = new Timer();
        // First check runs after refreshInterval ms, then again every refreshInterval ms (15000 =
        // every 15 s), until the application terminates.
        timer.scheduleAtFixedRate(new ConnectionCheckTask(), AppConfig.refreshInterval, AppConfig.refreshInterval);

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Cancelling stops any further ConnectionCheckTask runs.
        timer.cancel();
    }
}
