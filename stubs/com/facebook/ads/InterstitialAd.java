// Stand-in for Audience Network's InterstitialAd: no ad ever fills.
// Each load answers its no-fill on the main looper after adnetwork.NoFill.ROUND_TRIP_MS, a
// network's round trip.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

import adnetwork.NoFill;

public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener adListener;

    /**
     * The context is ignored.
     */
    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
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
                Log.d("InterstitialAd", "No fill for " + placementId);
                if (adListener != null) {
                    adListener.onError(InterstitialAd.this, new AdError("No fill"));
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
        Log.w("InterstitialAd", "No ad loaded, nothing to show");
    }
}
