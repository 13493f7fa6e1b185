// Stand-in for Google Mobile Ads' InterstitialAd: no ad ever fills.
// Each load answers its no-fill on the main looper after adnetwork.NoFill.ROUND_TRIP_MS, a
// network's round trip.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import adnetwork.NoFill;

public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Reports a no-fill failure from the main looper, NoFill.ROUND_TRIP_MS after this call, to the
     * listener set by then.
     */
    public void loadAd(AdRequest request) {
        // With no ad unit ID set this still schedules the no-fill, whereas Google Mobile Ads
        // throws IllegalStateException.
        NoFill.answer(new Runnable() {
            @Override
            public void run() {
                Log.d("InterstitialAd", "No fill for " + adUnitId);
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        Log.w("InterstitialAd", "No ad loaded, nothing to show");
    }
}
