/*
 * Creates an XMPP account on the server over a connection supplied by the caller. getInstance
 * keeps one shared instance but always swaps in the connection it is given. register then has
 * Smack's AccountManager for that connection create the account, with fixed source and name
 * attributes plus the device id.
 */
package com.belnebex.live.line.fast.score.cricketliveline.xmpp;

import com.belnebex.live.line.fast.score.cricketliveline.AnalyticsApplication;

import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.iqregister.AccountManager;

public class AccountRegistrar {

    /**
     * Shared by every instance: the connection last handed to getInstance or the constructor.
     */
    private static XMPPTCPConnection connection;

    static AccountRegistrar instance;

    public AccountRegistrar(XMPPTCPConnection conn) {
        connection = conn;
    }

    public static synchronized AccountRegistrar getInstance(
            XMPPTCPConnection con) {
        if (instance == null) {
            instance = new AccountRegistrar(con);
        }
        // Runs even when the instance already exists, so register uses the connection from the
        // latest caller.
        connection = con;

        return instance;
    }

    /**
     * Falls back to an empty string if fetching the token throws, so register still sends a
     * deviceid attribute.
     */
    public static String getDeviceId() {
        String deviceId = "";
        try {
            deviceId = AnalyticsApplication.getInstance().getToken();

        } catch (Exception e) {
        }
        return deviceId;
    }

    public void register(String username, String password)
            throws org.jxmpp.stringprep.XmppStringprepException, org.jivesoftware.smack.SmackException, org.jivesoftware.smack.XMPPException, InterruptedException {
        Map<String, String> userAttr = new HashMap<String, String>();
        userAttr.put("source", "Android");
        userAttr.put("name", "Android");
        userAttr.put("deviceid", getDeviceId());
        AccountManager mgr = AccountManager.getInstance(connection);
        mgr.createAccount(org.jxmpp.jid.parts.Localpart.from(username), password,
                userAttr);
    }



}
