// Stand-in for Audience Network's AudienceNetworkAds: no ad ever fills; there is no ad service to start.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }

    /**
     * The stand-in runs no separate ads process.
     */
    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
