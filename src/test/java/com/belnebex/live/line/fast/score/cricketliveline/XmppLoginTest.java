/*
 * Checks how the app signs in to the XMPP server on the loopback address under the domain
 * scorefeed.example, using the device's ANDROID_ID as both user name and password. Each test sets
 * a random ANDROID_ID, runs LoginTask or ConnectionCheckTask as the app would, then polls the
 * application's shared connection with await until it is authenticated. connect() opens a separate
 * client with the app's own resource, used to pre-create accounts, to register, or to log in as
 * the same user and force a conflict. The static helpers are also used by LiveScorePushTest.
 */
package com.belnebex.live.line.fast.score.cricketliveline;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.belnebex.live.line.fast.score.cricketliveline.xmpp.AccountRegistrar;
import com.belnebex.live.line.fast.score.cricketliveline.xmpp.ConnectionCheckTask;
import com.belnebex.live.line.fast.score.cricketliveline.xmpp.LoginTask;

import org.jivesoftware.smack.ConnectionCreationListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPConnectionRegistry;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.iqregister.AccountManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.parts.Localpart;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Registration and login against the XMPP server that stubs/services.sh starts (prosody). */
@RunWith(RobolectricTestRunner.class)
public class XmppLoginTest {
    final Application app = RuntimeEnvironment.getApplication();
    final String id = device(app);

    /** A device of its own for each test: a random ANDROID_ID, so accounts never collide. */
    static String device(Application app) {
        // %016x pads to sixteen hex digits, so a small value such as 0x1f gives
        // "000000000000001f".
        String id = String.format("%016x", new Random().nextLong());
        // Written where the app reads its device id, so this must happen before any login starts.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, id);
        return id;
    }

    /** Polls (main looper idled, at most 20 s) until the value is there. */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        // Idling the main looper each round lets work posted there run between checks; a null
        // return after the last round is the timeout, which callers turn into a failed assertion.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null) return v;
            Thread.sleep(100);
        }
        return null;
    }

    static XMPPConnection shared() {
        XMPPConnection c = AnalyticsApplication.getInstance().getXmppConnection();
        // A connection that exists but is not yet authenticated counts as none, so await keeps
        // polling through connect and login.
        return c != null && c.isAuthenticated() ? c : null;
    }

    static XMPPConnection login(Application app) throws InterruptedException {
        // LoginTask runs on a plain thread, so its network calls proceed while await idles the
        // main looper.
        new Thread(new LoginTask(app, app.getContentResolver())).start();
        return await(XmppLoginTest::shared);
    }

    /** The test's own connection to the server, as another client. */
    static XMPPTCPConnection connect() throws Exception {
        // Same domain and resource as the app's session, so logging in here as the app's user
        // replaces that session.
        XMPPTCPConnection c = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain("scorefeed.example").setHostAddress(InetAddress.getLoopbackAddress())
                .setResource("Scorefeed-1").build());
        // Connected but not logged in; callers log in or register themselves.
        c.connect();
        return c;
    }

    @Test
    public void appStartSetsUpAndItsTimerLogsIn() throws Exception {
        assertNotNull(AnalyticsApplication.firebaseAnalytics);
        // Nothing here starts a login: the application's check every 15 s does.
        assertNull(shared());
        assertNotNull(await(XmppLoginTest::shared));
    }

    @Test
    public void firstRunRegistersThenClosingLogsInAgain() throws Exception {
        // The "token" value in the "messages" preferences is what registration sends as the
        // deviceid field.
        app.getSharedPreferences("messages", 0).edit().putString("token", "tok" + id).commit();
        XMPPConnection first = login(app);
        // Full JID: device id, server domain and the fixed resource.
        assertEquals(id + "@scorefeed.example/Scorefeed-1", first.getUser().toString());
        assertTrue(AppUtils.getBooleanPref(app, "isRegistered"));
        // Reads the account record the server wrote under the directory passed in as the
        // services.dir system property.
        String account = new String(Files.readAllBytes(Paths.get(System.getProperty("services.dir"),
                "xmpp/data/scorefeed%2eexample/account_details", id + ".dat")));
        assertTrue(account, account.contains("[\"source\"] = \"Android\";")
                && account.contains("[\"name\"] = \"Android\";") && account.contains("[\"deviceid\"] = \"tok" + id + "\";"));

        ((XMPPTCPConnection) first).disconnect();
        // Disconnecting makes the app log in again on a new connection; the wait holds until
        // shared() returns a different object.
        XMPPConnection second = await(() -> shared() != first ? shared() : null);
        assertEquals(first.getUser(), second.getUser());
    }

    @Test
    public void existingAccountStillLogsInAndLeavesNoOtherConnectionOpen() throws Exception {
        XMPPTCPConnection other = connect();
        // The account already exists with the app's own password, so the app meets an existing
        // registration and must still log in.
        AccountManager.getInstance(other).createAccount(Localpart.from(id), id);
        other.disconnect();
        List<XMPPConnection> made = new CopyOnWriteArrayList<>();
        // Records every connection Smack creates during the login; exactly one may remain
        // connected afterwards, so any other connection opened along the way was closed.
        ConnectionCreationListener listener = made::add;
        XMPPConnectionRegistry.addConnectionCreationListener(listener);
        assertNotNull(login(app));
        XMPPConnectionRegistry.removeConnectionCreationListener(listener);
        assertTrue(AppUtils.getBooleanPref(app, "isRegistered"));
        assertEquals(1, made.stream().filter(XMPPConnection::isConnected).count());
    }

    @Test
    public void registrationUsesTheConnectionItIsGiven() throws Exception {
        XMPPTCPConnection first = connect();
        // The registrar is first obtained for a connection that is then closed; registering
        // through the second one only succeeds if it really uses the second.
        AccountRegistrar.getInstance(first);
        first.disconnect();
        XMPPTCPConnection second = connect();
        AccountRegistrar.getInstance(second).register(id, id);
        second.login(id, id);
        assertTrue(second.isAuthenticated());
        second.disconnect();
    }

    @Test
    public void conflictStartsNoLogin() throws Exception {
        login(app);
        XMPPTCPConnection other = connect();
        other.login(id, id); // same account and resource: the server closes the app's session with a conflict
        // The app drops its reference after the conflict; after the 2 s sleep it is still null,
        // showing no new login started.
        assertNotNull(await(() -> AnalyticsApplication.getInstance().getXmppConnection() == null ? true : null));
        Thread.sleep(2000);
        assertNull(AnalyticsApplication.getInstance().getXmppConnection());
        assertTrue(other.isAuthenticated());
        other.disconnect();
    }

    @Test
    public void connectionCheckLogsInOnlyWhenNoneIsShared() throws Exception {
        new ConnectionCheckTask().run();
        XMPPConnection c = await(XmppLoginTest::shared);
        assertNotNull(c);
        new ConnectionCheckTask().run(); // a second login would close this session with a conflict
        Thread.sleep(2000);
        // The same object two seconds later means no second login replaced it.
        assertSame(c, shared());
    }
}
