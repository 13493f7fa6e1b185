// Stand-in for what Audience Network's native and native banner ads share: no ad ever fills, so no
// ad has content and nothing is ever bound to views. Each load answers its no-fill on the main looper
// after adnetwork.NoFill.ROUND_TRIP_MS, a network's round trip.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

import adnetwork.NoFill;

public abstract class NativeAdBase implements Ad {

    private final String placementId;
    private NativeAdListener adListener;

    NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Reports "No fill" from the main looper, NoFill.ROUND_TRIP_MS after this call, to the listener
     * set by then.
     */
    public void loadAd() {
        NoFill.answer(new Runnable() {
            @Override
            public void run() {
                Log.d("NativeAd", "No fill for " + placementId);
                if (adListener != null) {
                    adListener.onError(NativeAdBase.this, new AdError("No fill"));
                }
            }
        });
    }

    public void unregisterView() {
    }

    /**
     * Always null, as no ad has content; the getters below likewise give null or false.
     */
    public String getAdCallToAction() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }
}
