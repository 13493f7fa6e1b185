/*
 * Base for tests that run screens against a local score server. Each test writes JSON files into
 * its own temporary folder, starts the server over that folder, then pumps the main looper until
 * the app's replies have been handled. The ad-id state in AppConfig is reset before each test, and
 * the server is stopped after it. text and texts read the resulting views.
 */
package com.belnebex.live.line.fast.score.cricketliveline.served;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnebex.live.line.fast.score.cricketliveline.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import scoreserver.ScoreServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests of the screens the score server feeds: each test writes its own store
 * (JSON written with ' for "), serves it, and waits for the app's requests to be answered.
 */
public abstract class ServedStore {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * This is null in tests that never call serve, hence the check in stopServer.
     */
    private ScoreServer server;

    @Before
    public void noAdIds() {
        // The ad-id lists are process-wide; a splash run by an earlier test may have filled them.
        for (List<String> ids : List.of(AppConfig.googleNativeAdIds, AppConfig.fbNativeAdIds, AppConfig.googleInterstitialAdIds,
                AppConfig.fbInterstitialAdIds, AppConfig.googleBannerAdIds, AppConfig.fbBannerAdIds, AppConfig.nativeBannerAdIds)) {
            ids.clear();
        }
        AppConfig.firstAdPlatform = "";
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Writes the store's files (name, JSON, name, JSON...) and starts the server on it. */
    void serve(String... files) throws Exception {
        write(files);
        // The server takes its TLS keystore from tls/server.p12 under the services.dir system
        // property.
        server = ScoreServer.start(folder.getRoot(), new File(System.getProperty("services.dir"), "tls/server.p12"));
    }

    void write(String... files) throws Exception {
        // Arguments come in name, content pairs, so an odd count throws on files[i + 1].
        for (int i = 0; i < files.length; i += 2) {
            File file = new File(folder.getRoot(), files[i]);
            // Creates folders for nested names such as details/201.json.
            file.getParentFile().mkdirs();
            // Every ' becomes ", so the stored JSON cannot hold an apostrophe inside a value.
            Files.writeString(file.toPath(), files[i + 1].replace('\'', '"'));
        }
    }

    /**
     * Stores the ad configuration as the splash saves it, with Google first and native-banner ids
     * for Google alone: a failed ad row then has no other network to ask.
     */
    static void storeOneNetworkAds() {
        // commit writes synchronously, so the setting is stored before the next activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("AdData", 0).edit().putString("AdJsonData",
                "{'firstAd':'google','nativeBanner':[{'adPlatform':'google','adId':'g-native-banner'}]}".replace('\'', '"')).commit();
    }

    /** A stored match: its type, id, both teams' names (short name = first three letters) and more fields. */
    static String match(String type, String id, String team1, String team2, String fields) {
        // For example, match("completed", "201", "Pakistan", "England", "") gives the type, the id
        // and two team objects with short names PAK and ENG, with no trailing comma.
        return "{'type':'" + type + "','match_id':'" + id + "'," + team(1, team1) + "," + team(2, team2)
                + (fields.isEmpty() ? "" : "," + fields) + "}";
    }

    private static String team(int n, String name) {
        // substring(0, 3) throws for a name shorter than three letters.
        return "'team_" + n + "':{'team_name':'" + name + "','team_shortname':'" + name.substring(0, 3).toUpperCase() + "'}";
    }

    /** Lets the main looper deliver the replies until done holds, for at most 10 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms make the 10 s limit. The sleep gives replies time to arrive, and
        // idle runs the callbacks they posted.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
        // Also requires that nothing is left due on the main looper once done holds.
        assertTrue(shadowOf(getMainLooper()).isIdle());
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of every TextView in view, in layout order, joined with "|". */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        List<String> texts = new ArrayList<>();
        // A view that is neither a TextView nor a ViewGroup gives an empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.add(texts(((ViewGroup) view).getChildAt(i)));
        }
        // Empty texts are dropped so that blank views add no extra "|".
        texts.removeIf(String::isEmpty);
        return String.join("|", texts);
    }
}
