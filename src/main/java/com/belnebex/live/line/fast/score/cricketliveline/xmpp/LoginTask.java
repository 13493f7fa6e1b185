/*
 * Logs the device into the XMPP server, using the Android ID as both username and password. On the
 * first run, tracked by the "isRegistered" preference, it connects, registers that account through
 * AccountRegistrar, records the flag and logs in. Later runs just connect and log in. A failure in
 * either path shuts that connection down and tries once more to connect and log in without
 * registering, setting the flag if that works.
 */
package com.belnebex.live.line.fast.score.cricketliveline.xmpp;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import com.belnebex.live.line.fast.score.cricketliveline.AppUtils;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;

/**
 * Class is used to login to XMPP connection
 */
public class LoginTask implements Runnable {
    private Context context ;
    private boolean running =false;
    private ContentResolver resolver;

    public LoginTask(Context context,ContentResolver resolver) {
        this.context=context;
        this.resolver=resolver;
    }

    @Override
    public void run() {
        // The lock and the running flag belong to this object, so they stop this one task from
        // overlapping itself but not two separate LoginTask objects.
        synchronized (this) {
            if(!running){
                running=true;
                boolean isRegistered = AppUtils.getBooleanPref(context, "isRegistered");
                String username = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);
                XMPPTCPConnection connection = null;
                try {
                    if (!isRegistered) {

                        connection = XmppConnector.createConnection(context);
                        AppUtils.trackEvent("connectionnn", "making a new connection" + connection.isConnected());
                        AccountRegistrar.getInstance(connection).register(username, username);
                        // Saved right after registration and before login, so a later login
                        // failure still leaves the account marked as created.
                        AppUtils.saveBooleanPrefIfContext(context, "isRegistered", true);
                        AppUtils.trackEvent("connectionnn", "username :- ***");
                        connection.login(username, username);
                    } else {
                        connection = XmppConnector.createConnection(context);
                        AppUtils.trackEvent("connectionnn", "making a new connection" + connection.isConnected());
                        AppUtils.trackEvent("connectionnn", "username :- ***");
                        connection.login(username, username);
                    }
                }catch (Exception e){
                    // The connection that failed is closed without its closed listener, which
                    // would start yet another login, before the one retry.
                    if (connection != null)
                        connection.instantShutdown();
                    connection = null;
                    // The retry skips registration, so it succeeds only if the account already
                    // exists, for example when registration threw because the name was already
                    // taken.
                    try {
                        connection = XmppConnector.createConnection(context);
                        AppUtils.trackEvent("connectionnn", "making a new connection" + connection.isConnected());

                        AppUtils.trackEvent("connectionnn", "username :- ***");
                        connection.login(username, username);
                        AppUtils.saveBooleanPrefIfContext(context, "isRegistered", true);
                    }catch (Exception e1){
                        if (connection != null)
                            connection.instantShutdown();
                        e1.printStackTrace();
                    }
                }
                // Reset after either path, since exceptions from the retry are caught above.
                running=false;
            }
        }

    }
}
