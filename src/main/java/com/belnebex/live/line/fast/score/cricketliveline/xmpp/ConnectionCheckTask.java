/*
 * Checks the connection held by the application object. When there is none, or it is not
 * authenticated, it starts a LoginTask on a new thread. A connection that exists only has its
 * connected status logged.
 */
package com.belnebex.live.line.fast.score.cricketliveline.xmpp;

import com.belnebex.live.line.fast.score.cricketliveline.AnalyticsApplication;
import com.belnebex.live.line.fast.score.cricketliveline.AppUtils;

import java.util.TimerTask;

import org.jivesoftware.smack.XMPPConnection;

/**
 * Class is used to check channel health and re-init it if necessary
 */
public class ConnectionCheckTask extends TimerTask {
    public ConnectionCheckTask() {

    }

    @Override
    public void run() {
        XMPPConnection connection = AnalyticsApplication.getInstance().getXmppConnection();
        if(connection!=null)
        {
            AppUtils.trackEvent("connectionnn","Connection status "+connection.isConnected());

        }
        // ConnectionStateListener stores the connection on authentication and clears it on any
        // close, so null here means there is no live session.
        if(connection==null || !connection.isAuthenticated()){
            LoginTask loginTask = new LoginTask(AnalyticsApplication.getInstance().getApplicationContext(), AnalyticsApplication.getInstance().getApplicationContext().getContentResolver());
            new Thread(loginTask).start();
        }
    }
}
