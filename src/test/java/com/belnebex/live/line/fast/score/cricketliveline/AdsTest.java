/*
 * Drives AdLoader's show and loadAd against ad networks that never fill and checks what reaches
 * the callbacks. It also runs AppUtils' countdown, which opens AdDialog with ad settings read from
 * shared preferences. Network answers come only when the main looper is advanced by
 * NoFill.ROUND_TRIP_MS, so the tests idle between a request and its assertions. Log lines under
 * the tag InterstitialAd record, in order, which ad ids were asked.
 */
package com.belnebex.live.line.fast.score.cricketliveline;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.ads.interstitial.AdLoader;
import com.belnebex.live.line.fast.score.cricketliveline.Activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adnetwork.NoFill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Interstitial and native loads through AdLoader on the no-fill stand-ins, and the timed AdDialog. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * A settings activity, built anew for each test method, hosts every show, load and dialog.
     */
    private final Activity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

    /** Records what a show or load reports. */
    private static class Heard implements AdLoader.AdCallback, AdLoader.AdListener {
        /**
         * Every callback, success or failure, is appended here in the order it arrives, so
         * comparing the whole list proves one outcome per call.
         */
        final List<String> events = new ArrayList<>();

        public void onClosed() { events.add("closed"); }
        public void onFailed(String errMsg) { events.add(errMsg); }
        public void onImpression() { events.add("impression"); }
        public void onAdReady(View view) { events.add("ready"); }
        public void onError(String errMsg) { events.add(errMsg); }
    }

    /** Lets the stand-ins' no-fill answers come, one network round trip on. */
    private static void idle() {
        // Advances the main looper's clock by one round trip; anything queued further out stays
        // pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(NoFill.ROUND_TRIP_MS));
    }

    @Test
    public void showReportsOneOutcomePerShowBehindTheProgressDialog() {
        AdLoader loader = AdLoader.getInstance();
        // Indexed by src: the one failure message expected for each of the five sources.
        String[] failures = {"no Ads", "No fill", "3", "No fill", "no Ads"};
        for (int src = 0; src <= 4; src++) {
            Heard heard = new Heard();
            loader.show(activity, src, "placement", heard, "");
            Dialog progress = ShadowDialog.getLatestDialog();
            // Only sources 1 to 3 put up a progress dialog; for 0 and 4 the latest dialog is not
            // showing.
            assertEquals(src >= 1 && src <= 3, progress.isShowing());
            idle();
            // After one round trip the dialog is gone, whatever the outcome.
            assertFalse(progress.isShowing());
            assertEquals(Arrays.asList(failures[src]), heard.events);
        }

        Heard earlier = new Heard();
        Heard later = new Heard();
        // A second show before the first answers takes over: the earlier listener hears nothing
        // and only the later one gets its single outcome.
        loader.show(activity, 1, "placement", earlier, "");
        loader.show(activity, 2, "placement", later, "");
        idle();
        assertTrue(earlier.events.isEmpty());
        assertEquals(1, later.events.size());
    }

    @Test
    public void loadAdHandsFailuresToOnError2() {
        Heard heard = new Heard();
        // Source 0 fails at once, before any idling, with "no Ads".
        AdLoader.getInstance().loadAd(activity, 0, 3, "native", heard, "");
        assertEquals(Arrays.asList("no Ads"), heard.events);
        // These three wait for the round trip, and their failures then arrive through onError in
        // call order.
        AdLoader.getInstance().loadAd(activity, 1, 1, "native", heard, "");
        AdLoader.getInstance().loadAd(activity, 1, 2, "native", heard, "");
        AdLoader.getInstance().loadAd(activity, 2, 3, "native", heard, "");
        idle();
        assertEquals(Arrays.asList("no Ads", "No fill", "No fill", "3"), heard.events);
    }

    private static String bothNetworks(String firstAd) {
        // Ad settings with firstAd as given and an interstitial list of two platforms, the first
        // also carrying an appId.
        return "{\"firstAd\":\"" + firstAd + "\",\"interstialAd\":[{\"adPlatform\":\"google\",\"adId\":\"g1\","
                + "\"appId\":\"app\"},{\"adPlatform\":\"fb\",\"adId\":\"f1\"}]}";
    }

    private Dialog countdownDialog(String adJson) {
        // commit writes synchronously, so the stored settings are in place before the countdown
        // opens the dialog.
        activity.getSharedPreferences("AdData", Context.MODE_PRIVATE).edit().putString("AdJsonData", adJson).commit();
        // Clearing the log leaves only this run's InterstitialAd lines for asked.
        ShadowLog.clear();
        Dialog before = ShadowDialog.getLatestDialog();
        // With a count of "1", nothing new opens in the first 59 seconds; two more seconds cross
        // the mark and the dialog appears.
        AppUtils.startCountdown("1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertSame(before, ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must be built on the test's activity.
        assertEquals(activity, ((AdDialog) dialog).context);
        return dialog;
    }

    private static List<String> asked() {
        List<String> asked = new ArrayList<>();
        // The message of each log line under this tag, oldest first.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAd")) {
            asked.add(item.msg);
        }
        return asked;
    }

    @Test
    public void countdownOpensAdDialogThatFallsBackOnceThenCloses() {
        Dialog dialog = countdownDialog(bothNetworks("google"));
        // firstAd picks which platform is asked first; when it has no fill the other is tried
        // once, and then the dialog closes.
        assertEquals(Arrays.asList("No fill for g1", "No fill for f1"), asked());
        assertFalse(dialog.isShowing());

        dialog = countdownDialog(bothNetworks("fb"));
        assertEquals(Arrays.asList("No fill for f1", "No fill for g1"), asked());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void adDialogClosesWhenNoAdCanBeShown() {
        String googleOnly = "{\"firstAd\":\"google\",\"interstialAd\":[{\"adPlatform\":\"google\",\"adId\":\"g1\"}]}";
        // Empty settings, an unknown firstAd and a single platform all end with the dialog closed.
        for (String adJson : new String[]{"", bothNetworks("other"), googleOnly}) {
            assertFalse(adJson, countdownDialog(adJson).isShowing());
        }
    }
}
