// Stand-in for Google Mobile Ads' NativeAdOptions: no ad ever fills.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {

    private VideoOptions videoOptions;

    /**
     * Sets only video options, unlike the SDK builder, which also takes AdChoices placement and
     * image settings.
     */
    public static class Builder {
        private final NativeAdOptions options = new NativeAdOptions();

        public Builder setVideoOptions(VideoOptions videoOptions) {
            options.videoOptions = videoOptions;
            return this;
        }

        public NativeAdOptions build() {
            return options;
        }
    }
}
