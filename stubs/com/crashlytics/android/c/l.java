// Stand-in for the crash reporter's core and its builder: it sets up nothing.
package com.crashlytics.android.c;

public class l {

    public static class a_2 {
        public a_2 a(boolean value) {
            return this;
        }

        public l a() {
            return new l();
        }
    }
}
