/*
 * Reacts to Smack connection events by keeping the application's shared connection in step and
 * restarting the login. An authenticated connection is published to the application object. Either
 * kind of close clears it and, if the network is available, starts a new LoginTask on its own
 * thread. The one close that skips logging in again is a stream conflict error.
 */
package com.belnebex.live.line.fast.score.cricketliveline.xmpp;

import android.content.Context;

import com.belnebex.live.line.fast.score.cricketliveline.AnalyticsApplication;
import com.belnebex.live.line.fast.score.cricketliveline.AppUtils;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.StreamError;

/**
 * Class will be used to listen to XMPPConnection's events
 */
public class ConnectionStateListener implements ConnectionListener {
    private Context context;

    public ConnectionStateListener(Context context){
        this.context=context;
    }

    /**
     * The connection is published only here, not in connected, so the application holds it only
     * after login has succeeded, which ConnectionCheckTask relies on.
     */
    public void authenticated(XMPPConnection connection,boolean resumed) {
        AppUtils.trackEvent("Connectionnn", "authenticated");
        AnalyticsApplication.getInstance().setXmppConnection(connection);
    }

    public void connected(XMPPConnection connection) {
        AppUtils.trackEvent("Connectionnn", "connected");
    }

    public void connectionClosed() {
        AnalyticsApplication.getInstance().setXmppConnection(null);
        AppUtils.trackEvent("Connectionnn","connection clsoed");
        if (AppUtils.isNetworkAvailable(context)) {
            AppUtils.trackEvent("Connectionnn","network availble");
            LoginTask loginTask = new LoginTask(AnalyticsApplication.getInstance().getApplicationContext(), AnalyticsApplication.getInstance().getApplicationContext().getContentResolver());
            new Thread(loginTask).start();
        }
    }

    public void connectionClosedOnError(Exception e) {
        AppUtils.trackEvent("Connectionnn","connection closed on error");
        AnalyticsApplication.getInstance().setXmppConnection(null);
        // A conflict means the server ended this session because another login took the same
        // address. Every connection uses the same resource, so logging in again would knock that
        // other session off in turn.
        if (e instanceof XMPPException.StreamErrorException) {
            XMPPException.StreamErrorException xmppEx = (XMPPException.StreamErrorException) e;
            StreamError xmppError = xmppEx.getStreamError();
            if (StreamError.Condition.conflict == xmppError.getCondition()) {
                return;
            }
        }

        if (AppUtils.isNetworkAvailable(context)) {
            AppUtils.trackEvent("Connectionnn","network availble");
            LoginTask loginTask = new LoginTask(AnalyticsApplication.getInstance().getApplicationContext(), AnalyticsApplication.getInstance().getApplicationContext().getContentResolver());
            new Thread(loginTask).start();
        }
    }
}
