/*
 * Shows a full-screen splash, then moves to NewHomeLiveScreenActivity, going first through a
 * remote ad configuration when the network is up. onCreate picks the path: loadAdConfig posts to
 * AppConfig.adsUrl, caches the raw reply in preferences, fills the static ad id lists in
 * AppConfig, and then calls either showInterstitialAd or openHomeScreen. The interstitial close,
 * ad failure, request error and no-interstitial-ids cases lead to the home screen: at once after a
 * closed ad, otherwise after the delay in openHomeScreen. onResume separately starts an XMPP login
 * on a background thread when the shared connection is absent or not authenticated.
 */
package com.belnebex.live.line.fast.score.cricketliveline.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ads.interstitial.AdLoader;
import com.belnebex.live.line.fast.score.cricketliveline.AnalyticsApplication;
import com.belnebex.live.line.fast.score.cricketliveline.AppConfig;
import com.belnebex.live.line.fast.score.cricketliveline.AppUtils;
import com.belnebex.live.line.fast.score.cricketliveline.R;
import com.belnebex.live.line.fast.score.cricketliveline.xmpp.LoginTask;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Random;

import org.jivesoftware.smack.XMPPConnection;
import org.json.JSONArray;
import org.json.JSONObject;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Multiplier on the 5000 ms base delay in openHomeScreen; at 1 the splash waits 5 seconds
     * before opening the home screen.
     */
    int delayFactor = 1;
    String firstAdPlatform, appId;

    /**
     * Per-activity copies of the interstitial ids, appended to on each config reply without being
     * cleared, unlike the AppConfig lists, which are cleared first.
     */
    ArrayList<String> googleInterstitialIds = new ArrayList<>();
    ArrayList<String> fbInterstitialIds = new ArrayList<>();
    int[] randomChoices = {1, 2, 3, 4, 5};

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash_screen);

        // Without a network the config request is skipped and the home screen opens after the
        // usual delay.
        if (AppUtils.isNetworkAvailable(this)) {
            loadAdConfig();
        } else {
            openHomeScreen();
        }
    }

    private void loadAdConfig() {
        // The request is a POST with no JSON body; Volley delivers the listener and error listener
        // on the main thread, so the UI calls inside them run there.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, AppConfig.adsUrl, (JSONObject) null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            // The full reply is cached as a string under AdData/AdJsonData before
                            // any parsing, so it is stored even if later fields are missing.
                            SharedPreferences prefs = getSharedPreferences("AdData", MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("AdJsonData", response.toString());
                            editor.apply();
                            JSONObject jsonObject;

                            JSONArray interstitialAds = response.optJSONArray("interstialAd");

                            JSONArray nativeBanners = response.optJSONArray("nativeBanner");
                            JSONArray nativeAds = response.optJSONArray("nativeAd");
                            JSONArray bannerAds = response.optJSONArray("bannerAd");

                            // optString gives an empty string for a missing key, so the equals
                            // check on firstAdPlatform further down cannot hit null.
                            firstAdPlatform = response.optString("firstAd");
                            AppConfig.firstAdPlatform = firstAdPlatform;

                            // Each ad list is cleared only when its array is present and
                            // non-empty, so an absent or empty array leaves the ids from earlier
                            // replies in AppConfig untouched. Entries whose adPlatform is neither
                            // google nor fb are skipped.
                            if (nativeBanners != null && nativeBanners.length() > 0) {
                                AppConfig.nativeBannerAdIds.clear();
                                for (int i = 0; i < nativeBanners.length(); i++) {
                                    jsonObject = nativeBanners.optJSONObject(i);
                                    // Google and fb entries both go into the one nativeBannerAdIds
                                    // list, in reply order.
                                    if (jsonObject.optString("adPlatform").equals("google")) {
                                        AppConfig.nativeBannerAdIds.add(jsonObject.optString("adId"));
                                    } else if (jsonObject.optString("adPlatform").equals("fb")) {
                                        AppConfig.nativeBannerAdIds.add(jsonObject.optString("adId"));
                                    }
                                }
                            }

                            // Native and banner ids are split by platform into separate google and
                            // fb lists, each kept in reply order.
                            if (nativeAds != null && nativeAds.length() > 0) {
                                AppConfig.fbNativeAdIds.clear();
                                AppConfig.googleNativeAdIds.clear();
                                for (int i = 0; i < nativeAds.length(); i++) {
                                    jsonObject = nativeAds.optJSONObject(i);
                                    if (jsonObject.optString("adPlatform").equals("google")) {
                                        AppConfig.googleNativeAdIds.add(jsonObject.optString("adId"));
                                    } else if (jsonObject.optString("adPlatform").equals("fb")) {
                                        AppConfig.fbNativeAdIds.add(jsonObject.optString("adId"));
                                    }
                                }
                            }

                            if (bannerAds != null && bannerAds.length() > 0) {
                                AppConfig.fbBannerAdIds.clear();
                                AppConfig.googleBannerAdIds.clear();
                                for (int i = 0; i < bannerAds.length(); i++) {
                                    jsonObject = bannerAds.optJSONObject(i);
                                    if (jsonObject.optString("adPlatform").equals("google")) {
                                        AppConfig.googleBannerAdIds.add(jsonObject.optString("adId"));
                                    } else if (jsonObject.optString("adPlatform").equals("fb")) {
                                        AppConfig.fbBannerAdIds.add(jsonObject.optString("adId"));
                                    }
                                }
                            }

                            // When an appId object is present, its androidAppId replaces
                            // AppConfig.googleAppId even if empty, but MobileAds is initialized
                            // only for a non-empty id.
                            if (response.optJSONObject("appId") != null) {
                                appId = response.optJSONObject("appId").optString("androidAppId");
                                AppConfig.googleAppId = appId;

                                if (!AppUtils.isEmptyString(appId)) {
                                    MobileAds.initialize(getApplicationContext(), appId);
                                }
                            }

                            // Only this branch can show an interstitial; a missing or empty
                            // interstitialAd array sends the user to the home screen after the
                            // delay.
                            if (interstitialAds != null && interstitialAds.length() > 0) {
                                AppConfig.fbInterstitialAdIds.clear();
                                AppConfig.googleInterstitialAdIds.clear();
                                for (int i = 0; i < interstitialAds.length(); i++) {
                                    jsonObject = interstitialAds.optJSONObject(i);
                                    if (jsonObject.optString("adPlatform").equals("google")) {
                                        googleInterstitialIds.add(jsonObject.optString("adId"));
                                        AppConfig.googleInterstitialAdIds.add(jsonObject.optString("adId"));
                                    } else if (jsonObject.optString("adPlatform").equals("fb")) {
                                        fbInterstitialIds.add(jsonObject.optString("adId"));
                                        AppConfig.fbInterstitialAdIds.add(jsonObject.optString("adId"));
                                    }
                                }

                                // The reply's time field is passed to AppUtils.startCountdown as a
                                // raw string, which is empty if the field is absent.
                                AppUtils.startCountdown(response.optString("time"));

                                Random random = new Random();

                                Log.e("AdCount --> ", random.nextInt(randomChoices.length) + " -- ");

                                // Both branches show an interstitial when at least one google
                                // interstitial id exists; fb interstitial ids alone lead to the
                                // home screen.
                                if (AppConfig.firstAdPlatform.equals("google") && AppConfig.googleInterstitialAdIds != null
                                        && AppConfig.googleInterstitialAdIds.size() > 0) {
                                    showInterstitialAd();
                                } else {
                                    if (AppConfig.googleInterstitialAdIds != null
                                            && AppConfig.googleInterstitialAdIds.size() > 0) {
                                        showInterstitialAd();
                                    } else {
                                        openHomeScreen();
                                    }
                                }
                            } else {
                                openHomeScreen();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley routes network and parse failures here, and the splash still proceeds to
                // the home screen after the delay.
                Log.e("VolleyError", "" + error);
                openHomeScreen();
            }
        });
        // A new request queue is created for this single request.
        Volley.newRequestQueue(this).add(request);
    }

    private void showInterstitialAd() {
        if (AppConfig.googleInterstitialAdIds != null && AppConfig.googleInterstitialAdIds.size() > 0) {
            Random random = new Random();

            // Picks one google id uniformly at random; with three ids the index is 0, 1 or 2.
            int index = random.nextInt(AppConfig.googleInterstitialAdIds.size());
            final String adId = AppConfig.googleInterstitialAdIds.get(index);

            // onClosed opens the home screen at once, while onFailed goes through openHomeScreen
            // and so waits another 5 seconds first.
            AdLoader.getInstance().show(this, 2, adId, new AdLoader.AdCallback() {
                @Override
                public void onClosed() {
                    startActivity(new Intent(SplashScreenActivity.this, NewHomeLiveScreenActivity.class));
                    finish();
                }

                @Override
                public void onFailed(String errorMsg) {
                    Log.e("Fail", "yes " + errorMsg);
                    openHomeScreen();
                }
            }, "");
        }
    }

    private void openHomeScreen() {
        // Handler() binds to the looper of the thread calling openHomeScreen, and the Runnable
        // runs there after 5000 * delayFactor ms, which is 5000 ms at factor 1.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // A splash the user has already left opens nothing.
                if (isFinishing() || isDestroyed())
                    return;
                // finish removes the splash, so Back from the home screen does not return to it.
                Intent i = new Intent(SplashScreenActivity.this, NewHomeLiveScreenActivity.class);
                startActivity(i);
                finish();
            }
        }, 5000 * delayFactor); // Time in milliseconds.
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.setAppContext(this);
        // The XMPP connection is held by the application object; a login is started when it is
        // missing or not yet authenticated.
        XMPPConnection connection = AnalyticsApplication.getInstance().getXmppConnection();
        if (connection == null || !connection.isAuthenticated()) {
            LoginTask loginTask = new LoginTask(getApplicationContext(), getContentResolver());
            // The login runs on a fresh thread to keep network work off the UI thread; each resume
            // while still unauthenticated starts another one.
            Thread loginThread = new Thread(loginTask);
            loginThread.start();
        }
    }
}
