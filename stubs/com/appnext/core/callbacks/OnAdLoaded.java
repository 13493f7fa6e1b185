// Stand-in for Appnext's OnAdLoaded callback: no ad ever fills, so it is never called.
package com.appnext.core.callbacks;

public interface OnAdLoaded {
    void adLoaded(String placementId);
}
