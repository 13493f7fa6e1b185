/*
 * Builds, connects and wires up a new XMPP TCP connection without logging in. createConnection
 * sets 30-second connect and reply timeouts, requires TLS and adjusts Smack's SASL mechanism
 * lists. It then connects and attaches a ConnectionStateListener and a MessageStanzaListener, and
 * the caller logs in on the returned connection.
 */
package com.belnebex.live.line.fast.score.cricketliveline.xmpp;

import android.content.Context;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.sasl.provided.SASLDigestMD5Mechanism;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

public class XmppConnector {


    private static String domain="scorefeed.example";
    private static int port=5222;
    public static XMPPTCPConnection createConnection(Context context) throws org.jxmpp.stringprep.XmppStringprepException, SmackException, java.io.IOException, org.jivesoftware.smack.XMPPException, InterruptedException {
        XMPPTCPConnectionConfiguration.Builder builder=XMPPTCPConnectionConfiguration.builder();
        builder.setConnectTimeout(30 * 1000);
        builder.setXmppDomain(domain);
        builder.setPort(port);
        builder.setResource("Scorefeed-1");
        builder.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
        builder.setSendPresence(true);
        // These SASL calls change static, process-wide lists, so they affect every connection, not
        // just this one.
        SASLAuthentication.registerSASLMechanism(new SASLDigestMD5Mechanism());
        SASLAuthentication.blacklistSASLMechanism("SCRAM-SHA-1");
        SASLAuthentication.blacklistSASLMechanism("DIGEST-MD5");
        SASLAuthentication.unBlacklistSASLMechanism("PLAIN");
        XMPPTCPConnection connection = new XMPPTCPConnection(builder.build());
        connection.setReplyTimeout( 30 * 1000);
        connection.connect();
        connection.addConnectionListener(new ConnectionStateListener(context));
        // Two separate instances serve as handler and filter, and they share state only through
        // MessageStanzaListener's static fields.
        connection.addSyncStanzaListener(new MessageStanzaListener(context),new MessageStanzaListener(context));

        return connection;
    }
}
