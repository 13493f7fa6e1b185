/*
 * Runs the app from its launcher under Robolectric against a local score server, then waits for
 * the app's XMPP connection to log in and reports the result. Real sleeps give the network threads
 * time to answer, while idling the looper runs the main-thread work they post. The TLS keystore
 * comes from services.dir and the screenshot goes to build.dir, both defaulting to target.
 */
package com.belnebex.live.line.fast.score.cricketliveline;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import org.jivesoftware.smack.XMPPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import scoreserver.ScoreServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric hosts the app. Brings the score server's replacement up on the sample
 * store stubs/store, launches the launcher activity as the launcher intent does, lets the app run
 * through the splash and its lists fill from the server, reports the screen it lands on and saves
 * it as target/start-screen.png, then stops the server. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        ScoreServer server = ScoreServer.start(new File("stubs/store"),
                new File(System.getProperty("services.dir", "target"), "tls/server.p12"));
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // A fresh random 64-bit id, padded to 16 hex digits, so runs don't share an id.
        String androidId = String.format("%016x", new java.util.Random().nextLong()); // the device's own id
        // Stored before any activity starts, so the app reads this id from the start.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        // The component comes from resolving the intent against the manifest, so the test follows
        // whichever activity is declared as the launcher.
        launcher.setComponent(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher, 0).activityInfo.getComponentName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        System.out.println("Started " + splash.getClass().getSimpleName());

        Activity screen = splash;
        Intent next;
        // Up to 30 rounds of half a second of real time and one second of looper time, ending
        // early once the splash has started another activity.
        for (int i = 0; i < 30 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            Thread.sleep(500); // lets the splash's network request answer
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // peek leaves the intent queued; if none came, the report and screenshot show the splash
        // itself.
        next = shadowOf(splash).peekNextStartedActivity();
        if (next != null) {
            screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Twenty rounds, about two seconds of both real and looper time, for the new screen's
            // lists to fill.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(100); // lets the lists' requests answer
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        }
        System.out.println("Landed on " + screen.getClass().getSimpleName());
        XMPPConnection xmpp = null;
        // Up to 100 rounds, about ten seconds, polling until the connection exists and is
        // authenticated.
        for (int i = 0; i < 100 && (xmpp == null || !xmpp.isAuthenticated()); i++) {
            Thread.sleep(100); // lets the XMPP registration and login finish
            // idle runs only what is already due, without moving the clock forward.
            shadowOf(Looper.getMainLooper()).idle();
            xmpp = AnalyticsApplication.getInstance().getXmppConnection();
        }
        System.out.println(xmpp != null && xmpp.isAuthenticated()
                ? "Logged in over XMPP as " + xmpp.getUser() + " (ANDROID_ID " + androidId + ")" : "Not logged in over XMPP");
        View root = screen.getWindow().getDecorView();
        // The decor view already has its size from setup, following the w411dp-h731dp qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("build.dir", "target"), "start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
        server.stop();
    }
}
