// Stand-in for Google Mobile Ads' AdMob mediation adapter, named only as the key of request extras: no ad ever fills.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
