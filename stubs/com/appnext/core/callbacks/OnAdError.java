// Stand-in for Appnext's OnAdError callback: no ad ever fills, so this is the one that is called.
package com.appnext.core.callbacks;

public interface OnAdError {
    void adError(String error);
}
