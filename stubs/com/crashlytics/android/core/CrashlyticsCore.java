// Stand-in for the crash reporter's core and its builder: it sets up nothing.
package com.crashlytics.android.core;

public class CrashlyticsCore {

    public static class Builder {
        /**
         * disabled is ignored.
         */
        public Builder disabled(boolean disabled) {
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}
