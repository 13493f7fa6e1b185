package com.ads.interstitial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Shows one interstitial from the network chosen by src. A blocking progress dialog stays up while
 * it loads, and the outcome is reported through AdCallback.
 */
public class AdLoader {

    private Interstitial appnextAd;
    private InterstitialAd facebookAd;
    private com.google.android.gms.ads.InterstitialAd admobAd;
    private AlertDialog progressDialog;
    /**
     * There is a single shared instance, so each show replaces the dialog and callback of any
     * earlier request.
     */
    private static AdLoader instance;
    private AdCallback callback;
    private String logTag = "Facebook";

    public static AdLoader getInstance() {
        if (instance == null) {
            instance = new AdLoader();
        }
        return instance;
    }

    private void loadAdmob(final Activity activity, String placementId) {
        admobAd = new com.google.android.gms.ads.InterstitialAd(activity);
        admobAd.setAdUnitId(placementId);
        Bundle extras = new Bundle();
        // Limits the request to G-rated content and tags it for child-directed treatment.
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .tagForChildDirectedTreatment(true).build();
        admobAd.loadAd(adRequest);
        admobAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    if (activity != null) {
                        if (!activity.isFinishing()) {
                            // The dialog is dismissed only while the activity is not finishing.
                            // The field is cleared so later callbacks skip it.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                    }
                    // The ad is shown on load even when the activity is finishing.
                    if (admobAd != null) {
                        if (admobAd.isLoaded()) {
                            admobAd.show();
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    Log.e("Library= onAdLoaded==>", e1.getMessage());
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                try {
                    if (activity != null) {
                        if (!activity.isFinishing()) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                    }
                    // Clearing the callback after use means the host hears onFailed or onClosed at
                    // most once per show.
                    if (callback != null) {
                        callback.onFailed(String.valueOf(errorCode));
                        callback = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClosed() {
                try {
                    if (activity != null) {
                        if (!activity.isFinishing()) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                    }
                    if (callback != null) {
                        callback.onClosed();
                        callback = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadFacebook(final Activity activity, String placementId) {
        facebookAd = new InterstitialAd(activity, placementId);
        facebookAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                Log.d(logTag, "Interstitial ad clicked!");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                try {
                    Log.d(logTag, "Interstitial ad is loaded and ready to be displayed!");
                    if (activity != null) {
                        if (!activity.isFinishing()) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                                // The ad is shown only if the progress dialog was still showing.
                                // If the dialog was already gone, the loaded ad is not displayed.
                                if (facebookAd != null) {
                                    if (facebookAd.isAdLoaded()) {
                                        facebookAd.show();
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }


            }

            @Override
            public void onError(Ad ad, AdError adError) {
                try {
                    if (activity != null) {
                        if (!activity.isFinishing()) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                    }
                    if (callback != null) {
                        // The network's error message is passed to the host unchanged.
                        callback.onFailed(adError.getErrorMessage());
                        callback = null;
                    }
                    Log.e(logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(logTag, "Interstitial ad dismissed.");
                try {
                    if (activity != null) {
                        if (!activity.isFinishing()) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                    }
                    if (callback != null) {
                        callback.onClosed();
                        callback = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Library===>", e.getMessage());
                }
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(logTag, "Interstitial ad displayed.");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Interstitial ad impression logged callback
                Log.d(logTag, "Interstitial ad impression logged!");
            }
        });
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        try {
            facebookAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadAppnext(final Activity activity, String placementId) {
        appnextAd = new Interstitial(activity, placementId);
        appnextAd.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
                try {
                    if (activity != null) {
                        if (!activity.isFinishing()) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                    }
                    if (callback != null) {
                        callback.onFailed(error);
                        callback = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        });

        appnextAd.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String placementId1) {
                try {
                    if (activity != null) {
                        if (!activity.isFinishing()) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }


                // This runs outside the dialog's try block, so an exception while dismissing does
                // not stop the ad from showing.
                if (appnextAd != null) {
                    if (appnextAd.isAdLoaded()) {
                        appnextAd.showAd();
                    }
                }
            }
        });
        appnextAd.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                try {
                    if (activity != null) {
                        if (!activity.isFinishing()) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                    }
                    if (callback != null) {
                        callback.onClosed();
                        callback = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        appnextAd.loadAd();
    }

    public void show(final Activity activity, int src, String placementId, AdCallback callback, String secondPlacementId) {
        // Replaces any pending callback from an earlier call. That earlier caller is then never
        // notified.
        this.callback = callback;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout;
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(activity);
        layout = inflater.inflate(R.layout.progessbar_fb_load_ads, null);
        builder.setView(layout);
        progressDialog = builder.create();
        // Neither touch nor back can close the dialog, so only an ad callback or the no-ad path
        // dismisses it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        if (activity != null) {
            if (!activity.isFinishing()) {
                try {
                    // The transparent window leaves only the inflated layout visible.
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    try {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // src picks the network: 1 is loadFacebook, 2 is loadAdmob and 3 is
                    // loadAppnext. 0 and any other value fail at once with "no Ads".
                    switch (src) {
                        // The dialog was just shown and is dismissed straight away before the
                        // failure is reported.
                        case 0:
                            try {
                                if (activity != null) {
                                    if (!activity.isFinishing()) {
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                            progressDialog = null;
                                        }
                                    }
                                }
                                if (this.callback != null) {
                                    this.callback.onFailed("no Ads");
                                    this.callback = null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 1:
                            loadFacebook(activity, placementId);
                            break;
                        case 2:
                            loadAdmob(activity, placementId);
                            break;
                        case 3:
                            loadAppnext(activity, placementId);
                            break;
                        default:
                            try {
                                if (activity != null) {
                                    if (!activity.isFinishing()) {
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                            progressDialog = null;
                                        }
                                    }
                                }
                                if (this.callback != null) {
                                    this.callback.onFailed("no Ads");
                                    this.callback = null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * At most one of these is delivered per show, and none if a later show replaces the callback
     * first.
     */
    public interface AdCallback {
        public void onClosed();

        public void onFailed(String errMsg);
    }
}
