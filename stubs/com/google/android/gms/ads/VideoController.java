// Stand-in for Google Mobile Ads' VideoController: no ad ever fills, so none is ever made.
package com.google.android.gms.ads;

public abstract class VideoController {

    public abstract boolean hasVideoContent();

    public abstract void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks);

    /**
     * Holds only onVideoEnd; the SDK's callbacks class also has onVideoStart, onVideoPlay,
     * onVideoPause and onVideoMute.
     */
    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
