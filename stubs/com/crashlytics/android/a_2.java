// Stand-in for the crash reporter's kit and its builder: it sets up nothing.
package com.crashlytics.android;

import com.crashlytics.android.c.l;

public class a_2 {

    public static class a_3 {
        public a_3 a(l core) {
            return this;
        }

        public a_2 a() {
            return new a_2();
        }
    }
}
