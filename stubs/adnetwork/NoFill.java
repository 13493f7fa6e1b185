// Shared by the ad stand-ins (Google Mobile Ads, Audience Network, Appnext), which never fill: the
// network round trip after which each of them answers a load with its no-fill.
package adnetwork;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {

    /** How long every stand-in ad load waits on the main looper before its no-fill answer. */
    public static final long ROUND_TRIP_MS = 300;

    private NoFill() {
    }

    /** Runs the no-fill answer on the main looper once ROUND_TRIP_MS has passed. */
    public static void answer(Runnable noFill) {
        new Handler(Looper.getMainLooper()).postDelayed(noFill, ROUND_TRIP_MS);
    }
}
