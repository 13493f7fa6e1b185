// Stand-in for Audience Network's AdSettings: no ad ever fills, so test devices change nothing.
package com.facebook.ads;

public class AdSettings {

    public static void addTestDevice(String deviceIdHash) {
    }
}
