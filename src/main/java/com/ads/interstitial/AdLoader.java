/*
 * Shows one full-screen interstitial, or builds one native ad view, from the ad network picked by
 * an integer src. show builds a progress dialog that cannot be cancelled, stores the AdCallback in
 * a field and calls loadFacebook, loadAdmob or loadAppnext. Each network's listeners dismiss the
 * dialog, show the ad once it has loaded, and report onFailed or onClosed, then null the callback.
 * getInstance returns one shared object, so progressDialog and callback are shared by every
 * caller, and a second show before the first ends replaces both. loadAd is a separate path that
 * builds a native view and passes it to an AdListener.
 */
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one interstitial from the network chosen by src. A blocking progress dialog stays up while
 * it loads, and the outcome is reported through AdCallback. loadAd loads one native ad from the
 * network chosen by src and reports it through AdListener.
 */
public class AdLoader {

    /**
     * Each load method replaces its field with a new ad object, and that network's load listener
     * later shows the ad from the field.
     */
    private Interstitial appnextAd;
    private InterstitialAd facebookAd;
    private com.google.android.gms.ads.InterstitialAd admobAd;
    /**
     * Set by show and set back to null by whichever path dismisses it; every path checks both null
     * and isShowing, because another path may already have dismissed it.
     */
    private AlertDialog progressDialog;
    /**
     * Created on the first getInstance call and kept while the class stays loaded, so every fields
     * below carries over between show calls.
     */
    private static AdLoader instance;
    /**
     * Held from show until a listener reports onFailed or onClosed, then set to null, so a stored
     * callback gets at most one report.
     */
    private AdCallback callback;
    private String logTag = "Facebook";

    public static AdLoader getInstance() {
        if (instance == null) {
            instance = new AdLoader();
        }
        return instance;
    }

    /**
     * Builds an AdMob interstitial, starts a child-directed request and attaches a listener. The
     * listener dismisses the dialog and shows the ad on load, reports failure with the error code,
     * and reports onClosed when the shown ad is dismissed.
     */
    private void loadAdmob(final Activity activity, String placementId) {
        admobAd = new com.google.android.gms.ads.InterstitialAd(activity);
        admobAd.setAdUnitId(placementId);
        Bundle extras = new Bundle();
        // Limits the request to G-rated content through the AdMob adapter's network extras bundle.
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .tagForChildDirectedTreatment(true).build();
        admobAd.loadAd(adRequest);
        admobAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    if (activity != null) {
                        if (!activity.isFinishing()) {
                            // The dialog is dismissed only while the activity is still alive, so
                            // nothing touches a window that is going away.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        }
                    }
                    // Shows only if the ad reports itself loaded. The callback stays set here and
                    // is told later, by onAdClosed.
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
                    // The int code is passed as its decimal text, e.g. code 3 becomes "3".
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
                    // This branch runs after a shown ad is dismissed, so onClosed means the user
                    // saw the interstitial.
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

    /**
     * Facebook flow: the listener shows the ad when it loads, and it reports errors and dismissal
     * to callback. Clicks, display and impressions are only logged under logTag.
     */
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
                            // Showing the ad is nested inside this check, so if the dialog is
                            // already gone or the activity is finishing when loading ends, the
                            // loaded ad is not displayed.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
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
                        // Facebook's own error message is the text handed to onFailed.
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
                // Dismissal is the only route to onClosed on this network; display and impression
                // events leave callback untouched.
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
        // If loadAd throws here, the exception is only printed, no listener event follows, and
        // callback gets no report.
        try {
            facebookAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appnext flow: the error, loaded and closed callbacks are all registered before loadAd starts
     * the request.
     */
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
                        // Appnext's error text is passed on unchanged as the failure message.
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
            public void adLoaded(String loadedPlacementId) {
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


                // Unlike the Facebook path, the ad is shown here whether or not the dialog was
                // still up.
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
                        // As with the other networks, onClosed is reported only after a shown ad
                        // is closed.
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

    /**
     * Entry point for interstitials. The dialog must be built and shown before loading starts,
     * because the listeners dismiss it when an outcome arrives.
     */
    public void show(final Activity activity, int src, String placementId, AdCallback callback, String secondPlacementId) {
        // Stored before anything else, so the listeners created further down report to this
        // caller.
        this.callback = callback;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout;
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(activity);
        // The inflated progress layout is the dialog's whole content. setView must come before
        // create so the built dialog contains it.
        layout = inflater.inflate(R.layout.progessbar_fb_load_ads, null);
        builder.setView(layout);
        progressDialog = builder.create();
        // Neither a touch outside nor the back key can close the dialog, so only a listener or the
        // no-ads branch removes it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        // If the activity is finishing, no dialog is shown, no ad is loaded, and callback stays
        // set without any report.
        if (activity != null) {
            if (!activity.isFinishing()) {
                try {
                    // The transparent window background leaves only the inflated layout visible.
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    try {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 1 is Facebook, 2 AdMob and 3 Appnext. 0 and any other value dismiss the
                    // dialog at once and report onFailed("no Ads").
                    switch (src) {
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
                                    // Reported synchronously, before show returns, unlike the
                                    // network paths, which report later from their listeners.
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
     * Loads one Facebook native ad. Its listener delivers a built view, or the error text on
     * failure, and calls onImpression when Facebook logs one.
     */
    private void loadFacebookNative(final Activity activity, final int type, String placementId, final AdListener listener) {
        // Type 1 is a native banner; any other type is a full native ad.
        final NativeAdBase nativeAd;
        if (type == 1) {
            nativeAd = new NativeBannerAd(activity, placementId);
        } else {
            nativeAd = new NativeAd(activity, placementId);
        }
        // nativeAd is final so this listener can hand the same instance to buildFacebookView.
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(logTag, "Native ad failed to load: " + adError.getErrorMessage());
                listener.onError(adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                View adView;
                try {
                    // If building the view throws, the failure becomes onError. The return keeps
                    // onAdReady from also running, so the listener gets only one of the two.
                    // String.valueOf turns a null message into "null".
                    adView = buildFacebookView(activity, type, nativeAd);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError(String.valueOf(e.getMessage()));
                    return;
                }
                listener.onAdReady(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(logTag, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Impressions are forwarded apart from the single onAdReady or onError report.
                listener.onImpression();
            }
        });
        nativeAd.loadAd();
    }

    /**
     * Builds the Facebook native view in code. A vertical column inside NativeAdLayout holds the
     * options view, the icon, the advertiser name, the sponsored label, the media view (full ads
     * only) and the call-to-action button. Only the title and the button are registered as
     * clickable.
     */
    private View buildFacebookView(Activity activity, int type, NativeAdBase nativeAd) {
        NativeAdLayout adLayout = new NativeAdLayout(activity);
        LinearLayout adView = new LinearLayout(activity);
        adView.setOrientation(LinearLayout.VERTICAL);
        adLayout.addView(adView);
        // AdOptionsView is given adLayout as the NativeAdLayout that holds it.
        adView.addView(new AdOptionsView(activity, nativeAd, adLayout));
        AdIconView iconView = new AdIconView(activity);
        adView.addView(iconView);
        TextView title = new TextView(activity);
        title.setText(nativeAd.getAdvertiserName());
        adView.addView(title);
        TextView sponsoredLabel = new TextView(activity);
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        adView.addView(sponsoredLabel);
        Button callToAction = new Button(activity);
        callToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE still keeps the button's space in the column when the ad has no call to
        // action.
        callToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(title);
        clickableViews.add(callToAction);
        // The button is added here, after the media view in the full form, so it always sits at
        // the bottom. The cast must match the class chosen in loadFacebookNative for the same
        // type.
        if (type == 1) {
            adView.addView(callToAction);
            ((NativeBannerAd) nativeAd).registerViewForInteraction(adView, iconView, clickableViews);
        } else {
            // The full native ad also shows its media above the button.
            com.facebook.ads.MediaView mediaView = new com.facebook.ads.MediaView(activity);
            adView.addView(mediaView);
            adView.addView(callToAction);
            ((NativeAd) nativeAd).registerViewForInteraction(adView, mediaView, iconView, clickableViews);
        }
        // Returns the outer NativeAdLayout, not the inner column, so the caller attaches the whole
        // wrapper.
        return adLayout;
    }

    /**
     * Loads one AdMob unified native ad. The loaded listener builds and delivers the view, and the
     * ad listener forwards impressions and reports a load failure as the decimal error code. This
     * request sets no child-directed flag or content rating, unlike the one in loadAdmob.
     */
    private void loadAdmobNative(final Activity activity, final int type, String placementId, final AdListener listener) {
        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(activity, placementId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                View adView;
                try {
                    // If building the view throws, the failure is reported through onError and the
                    // method returns, so onAdReady is not also called.
                    adView = buildAdmobView(activity, type, nativeAd);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError(String.valueOf(e.getMessage()));
                    return;
                }
                listener.onAdReady(adView);
            }
        });
        builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdImpression() {
                listener.onImpression();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Library= onAdFailedToLoad==>", String.valueOf(errorCode));
                listener.onError(String.valueOf(errorCode));
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Builds the AdMob view. The column sits inside UnifiedNativeAdView, and each asset view is
     * also registered through its set*View call so the SDK knows what it is.
     */
    private View buildAdmobView(Activity activity, int type, UnifiedNativeAd nativeAd) {
        UnifiedNativeAdView adLayout = new UnifiedNativeAdView(activity);
        LinearLayout adView = new LinearLayout(activity);
        adView.setOrientation(LinearLayout.VERTICAL);
        adLayout.addView(adView);
        TextView headline = new TextView(activity);
        headline.setText(nativeAd.getHeadline());
        adView.addView(headline);
        adLayout.setHeadlineView(headline);
        // Type 3 is the large native ad with its media; other types (5) are the small one without.
        if (type == 3) {
            MediaView mediaView = new MediaView(activity);
            adView.addView(mediaView);
            adLayout.setMediaView(mediaView);
        }
        Button callToAction = new Button(activity);
        callToAction.setText(nativeAd.getCallToAction());
        adView.addView(callToAction);
        adLayout.setCallToActionView(callToAction);
        // setNativeAd comes last, after every asset view is registered, so it binds the ad to all
        // of them.
        adLayout.setNativeAd(nativeAd);
        return adLayout;
    }

    public void loadAd(final Activity activity, int src, int type, String placementId, AdListener listener, String secondPlacementId) {
        // src picks the network: 1 is loadFacebookNative and 2 is loadAdmobNative, where type picks
        // the form of the native ad. 0 and any other value fail at once with "no Ads".
        switch (src) {
            case 1:
                loadFacebookNative(activity, type, placementId, listener);
                break;
            case 2:
                loadAdmobNative(activity, type, placementId, listener);
                break;
            default:
                // Reported synchronously, before loadAd returns. The network paths report later,
                // from their listeners.
                listener.onError("no Ads");
                break;
        }
    }

    /**
     * Outcome of one show call: onClosed after a shown interstitial is dismissed, and onFailed
     * with an error text when no ad loads or src picks no network.
     */
    public interface AdCallback {
        public void onClosed();

        public void onFailed(String errMsg);
    }

    /**
     * Each loadAd delivers at most one of onAdReady and onError.
     */
    public interface AdListener {
        /**
         * Forwarded whenever the network logs an impression. It is separate from the single
         * onAdReady or onError report.
         */
        public void onImpression();

        public void onAdReady(View view);

        public void onError(String errMsg);
    }
}
