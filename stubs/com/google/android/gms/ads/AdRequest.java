// Stand-in for Google Mobile Ads' AdRequest: no ad ever fills.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    /**
     * Extras and childDirected are kept but never read; no request reaches a server.
     */
    private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();
    private boolean childDirected;

    public static class Builder {
        private final AdRequest request = new AdRequest();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            request.networkExtras.put(adapterClass, extras);
            return this;
        }

        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            request.childDirected = childDirected;
            return this;
        }

        public AdRequest build() {
            return request;
        }
    }
}
