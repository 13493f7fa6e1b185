// Stand-in for Appnext's OnAdClosed callback: no ad ever fills, so it is never called.
package com.appnext.core.callbacks;

public interface OnAdClosed {
    void onAdClosed();
}
