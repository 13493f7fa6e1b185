// Stand-in for Appnext's Interstitial: no ad ever fills.
// Each load answers its no-fill on the main looper after adnetwork.NoFill.ROUND_TRIP_MS, a
// network's round trip.
package com.appnext.ads.interstitial;

import android.content.Context;
import android.util.Log;

import adnetwork.NoFill;

import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;

public class Interstitial {

    private final String placementId;
    private OnAdError onAdError;

    /**
     * The context is ignored.
     */
    public Interstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setOnAdErrorCallback(OnAdError onAdError) {
        this.onAdError = onAdError;
    }

    /**
     * No ad ever loads, so this callback is never called.
     */
    public void setOnAdLoadedCallback(OnAdLoaded onAdLoaded) {
    }

    /**
     * No ad is ever shown, so this callback is never called.
     */
    public void setOnAdClosedCallback(OnAdClosed onAdClosed) {
    }

    /**
     * Reports "No fill" from the main looper, NoFill.ROUND_TRIP_MS after this call, to the error
     * callback set by then.
     */
    public void loadAd() {
        NoFill.answer(new Runnable() {
            @Override
            public void run() {
                Log.d("Interstitial", "No fill for " + placementId);
                if (onAdError != null) {
                    onAdError.adError("No fill");
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void showAd() {
        Log.w("Interstitial", "No ad loaded, nothing to show");
    }
}
