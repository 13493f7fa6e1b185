/*
 * Converts a task's cycle and cycleType strings into a millisecond interval, with -1 as the one
 * failure value.
 */
package com.appnext.base.utils;

import java.util.concurrent.TimeUnit;

public final class IntervalParser {

    private IntervalParser() {
    }

    /**
     * Turns a count and its unit ("second", "minute", "hour" or "day", singular or plural) into
     * milliseconds, e.g. "2" and "hour" give 7200000. Returns -1 when the count is not a positive
     * whole number or the unit is unknown.
     */
    public static long parseInterval(String cycle, String cycleType) {
        long count;
        try {
            // parseLong rejects null, blanks, spaces and decimals such as "1.5", and all of these
            // give -1.
            count = Long.parseLong(cycle);
        } catch (NumberFormatException e) {
            return -1;
        }
        // Zero and negative counts fail here, so a caller can treat any positive result as a
        // usable period.
        if (count <= 0 || cycleType == null) {
            return -1;
        }
        // Matching is exact and case-sensitive: "Hour" or " hour" reach default and give -1.
        switch (cycleType) {
            case "second":
            case "seconds":
                // toMillis saturates at Long.MAX_VALUE instead of wrapping when the count is too
                // large.
                return TimeUnit.SECONDS.toMillis(count);
            case "minute":
            case "minutes":
                return TimeUnit.MINUTES.toMillis(count);
            case "hour":
            case "hours":
                return TimeUnit.HOURS.toMillis(count);
            case "day":
            case "days":
                return TimeUnit.DAYS.toMillis(count);
            default:
                return -1;
        }
    }
}
