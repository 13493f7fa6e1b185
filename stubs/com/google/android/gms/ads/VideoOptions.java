// Stand-in for Google Mobile Ads' VideoOptions: no ad ever fills.
package com.google.android.gms.ads;

public class VideoOptions {

    /**
     * Has no setters, unlike the SDK builder, which offers setStartMuted among others.
     */
    public static class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
