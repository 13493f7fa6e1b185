// Stand-in for Google Mobile Ads' native AdLoader: no ad ever fills.
// Each load answers its no-fill on the main looper after adnetwork.NoFill.ROUND_TRIP_MS, a
// network's round trip.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import adnetwork.NoFill;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {

    private final String adUnitId;
    private final AdListener adListener;

    private AdLoader(String adUnitId, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
    }

    /**
     * Reports a no-fill failure to the listener from the main looper, NoFill.ROUND_TRIP_MS after
     * this call.
     */
    public void loadAd(AdRequest request) {
        // The request and its extras are ignored; every load fails with no fill.
        NoFill.answer(new Runnable() {
            @Override
            public void run() {
                Log.d("AdLoader", "No fill for " + adUnitId);
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        /**
         * No native ad is ever delivered, so the listener is never called.
         */
        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adUnitId, adListener);
        }
    }
}
