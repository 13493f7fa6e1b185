/*
 * Runs the splash screen against a served ad configuration. With a stored config, it checks that
 * the raw reply is saved in the AdData preferences and that each ad list is sorted into
 * AppConfig's per-network id lists. Home must then open after the interstitial's no-fill plus the
 * usual delay. With a failing request, it checks that home still opens after that delay.
 */
package com.belnebex.live.line.fast.score.cricketliveline.served;

import android.app.Activity;
import android.content.SharedPreferences;

import com.belnebex.live.line.fast.score.cricketliveline.Activity.NewHomeLiveScreenActivity;
import com.belnebex.live.line.fast.score.cricketliveline.Activity.SplashScreenActivity;
import com.belnebex.live.line.fast.score.cricketliveline.AppConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

import adnetwork.NoFill;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends ServedStore {

    /**
     * Home must not have opened 100 ms before millis and must have opened by millis, which pins
     * the start within that last 100 ms.
     */
    private static void assertHomeOpensAfter(Activity splash, long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis - 100));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(NewHomeLiveScreenActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedConfigFillsAdIdsThenHomeOpens() throws Exception {
        // Entries are split by adPlatform whatever their order, and the "other" native-banner
        // entry goes into no list, which leaves only gnb.
        serve("ads.json", "{'firstAd':'fb','time':'30','appId':{'androidAppId':'app-1'},"
                + "'interstialAd':[{'adPlatform':'google','adId':'gi'},{'adPlatform':'fb','adId':'fi'}],"
                + "'nativeAd':[{'adPlatform':'google','adId':'gn'},{'adPlatform':'fb','adId':'fn'}],"
                + "'bannerAd':[{'adPlatform':'fb','adId':'fb'},{'adPlatform':'google','adId':'gb'}],"
                + "'nativeBanner':[{'adPlatform':'other','adId':'x'},{'adPlatform':'google','adId':'gnb'}]}");
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        SharedPreferences adData = splash.getSharedPreferences("AdData", 0);
        // The splash saves the config only once the reply is handled, so waiting on the key waits
        // for the reply.
        waitFor(() -> adData.contains("AdJsonData"));

        assertEquals("app-1", new JSONObject(adData.getString("AdJsonData", "")).getJSONObject("appId").get("androidAppId"));
        assertEquals("fb", AppConfig.firstAdPlatform);
        assertEquals("app-1", AppConfig.googleAppId);
        assertEquals(List.of("gi"), AppConfig.googleInterstitialAdIds);
        assertEquals(List.of("fi"), AppConfig.fbInterstitialAdIds);
        assertEquals(List.of("gn"), AppConfig.googleNativeAdIds);
        assertEquals(List.of("fn"), AppConfig.fbNativeAdIds);
        assertEquals(List.of("gb"), AppConfig.googleBannerAdIds);
        assertEquals(List.of("fb"), AppConfig.fbBannerAdIds);
        assertEquals(List.of("gnb"), AppConfig.nativeBannerAdIds);
        // The interstitial cannot fill here, so home opens the usual delay after its no-fill.
        assertHomeOpensAfter(splash, NoFill.ROUND_TRIP_MS + 5000);
    }

    @Test
    public void failedRequestStillReachesHome() throws Exception {
        serve(); // a store without ads.json: the server answers 500
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The request has failed once an error is logged under VolleyError.
        waitFor(() -> !ShadowLog.getLogsForTag("VolleyError").isEmpty());
        // Without a config, home opens after the plain 5000 ms delay.
        assertHomeOpensAfter(splash, 5000);
    }
}
