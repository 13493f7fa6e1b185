/*
 * Works out when each ConfigData task should run and hands the times to a subclass's
 * scheduleDaily, scheduleRepeating or scheduleAt. Tasks whose status is empty or "off" are
 * skipped. A "time" cycle runs daily at an HHmm time shifted by up to half an hour, an "interval"
 * schedule type repeats from the last run stored in SettingsStore, and "once" runs now. removeTask
 * and removeAll stop running operations before cancelling, and errors are swallowed.
 */
package com.appnext.base.services.scheduler;

import android.os.Bundle;
import android.text.TextUtils;

import com.appnext.base.data.model.ConfigData;
import com.appnext.base.operations.OperationsManager;
import com.appnext.base.utils.IntervalParser;
import com.appnext.base.utils.SettingsStore;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public abstract class BaseScheduler {
    public static final String EXTRA_MORE_DATA = "more_data";
    private static final long ONE_DAY = 86400000;
    private static final long ONE_HOUR = 3600000;
    private static final long ONE_MINUTE = 60000;
    private static final long ONE_SECOND = 1000;

    protected abstract void cancel(ConfigData config);

    protected abstract void cancelAll(List<ConfigData> list);

    protected abstract void scheduleAt(ConfigData config, long time, Bundle bundle);

    protected abstract void scheduleDaily(ConfigData config, long time, long interval);

    protected abstract void scheduleRepeating(ConfigData config, long time, long interval);

    // Returns a random value between min and max, or min if it cannot be computed.
    private static long randomOffset(long min, long max) {
        long offset = 0;
        // If min is greater than max, the result is 0. If min equals max, nextInt(0) throws and
        // the catch leaves min.
        if (min <= max) {
            offset = min;
            try {
                Random random = new Random();
                // With a negative bound the result counts down from max. For example, min -1800000
                // and max 1800000 give max - nextInt(3600000), which lies from -1799999 to
                // 1800000.
                if (min < 0 || max < 0) {
                    if (max <= 0) {
                        offset = max - random.nextInt((int) (Math.abs(max) - Math.abs(min)));
                    } else {
                        offset = max - random.nextInt((int) (Math.abs(min) + max));
                    }
                } else if (min != 0 || max != 0) {
                    // nextInt excludes its bound, so e.g. min 5 and max 10 give 5 to 9.
                    offset = random.nextInt((int) (max - min)) + min;
                }
            } catch (Throwable e) {
            }
        }
        return offset;
    }

    // Turns an "HHmm" string into the next matching moment in millis, or -1 if it cannot be parsed.
    private static long parseTimeOfDay(String str) {
        try {
            // Any length other than 4, a non-digit string or a null string ends in -1.
            if (str.length() == 4) {
                int hour = Integer.parseInt(str.substring(0, 2));
                int minute = Integer.parseInt(str.substring(2, 4));
                Calendar calendar = Calendar.getInstance();
                // Milliseconds keep their current value.
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                // A time already past today moves to tomorrow, e.g. "0830" asked at 09:00 gives
                // 08:30 the next day.
                if (new Date().after(calendar.getTime())) {
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                }
                return calendar.getTimeInMillis();
            }
        } catch (Throwable e) {
        }
        return -1;
    }

    public final void schedule(ConfigData task, boolean isImmediate, Bundle extras) {
        try {
            if (task != null) {
                if (!TextUtils.isEmpty(task.getStatus()) && !task.getStatus().equals("off")) {
                    long startTime;
                    if (task.getCycle() != null && "time".equals(task.getCycleType())) {
                        // A start of 0 is a moment long past, so the daily alarm is due at once
                        // and then repeats each day.
                        if (isImmediate) {
                            startTime = 0;
                        } else {
                            startTime = parseTimeOfDay(task.getCycle());
                        }
                        if (startTime != -1) {
                            // The jitter moves the start by up to half an hour either way, e.g.
                            // "0300" can start from 02:30 to 03:30, and it then repeats every
                            // ONE_DAY.
                            scheduleDaily(task, startTime + randomOffset(-1800000, 1800000), ONE_DAY);
                        }
                    } else if (task.getScheduleType() != null && task.getScheduleType().equals("interval")) {
                        long interval = IntervalParser.parseInterval(task.getCycle(), task.getCycleType());
                        // A result of -1 from parseInterval skips scheduling this task.
                        if (interval != -1) {
                            long lastUpdate = SettingsStore.getInstance().getLong(task.getKey() + "_lastupdate", 0);
                            // With no stored last run (0), or on an immediate request, the task
                            // starts now. Otherwise it runs one interval after the stored time,
                            // e.g. last run 1000 and interval 600000 give 601000.
                            if (lastUpdate == 0 || isImmediate) {
                                scheduleRepeating(task, System.currentTimeMillis(), interval);
                            } else {
                                scheduleRepeating(task, lastUpdate + interval, interval);
                            }
                        }
                    } else if (task.getScheduleType() != null && task.getScheduleType().equals("once")) {
                        scheduleAt(task, System.currentTimeMillis(), null);
                    }
                }
            }
        } catch (Throwable e) {
        }
    }

    public final void removeTask(ConfigData task) {
        if (task != null) {
            try {
                // The running operation is stopped first, then its alarm is cancelled.
                OperationsManager.getInstance().stopOperation(task.getKey(), task, null, null);
                cancel(task);
            } catch (Throwable e) {
            }
        }
    }

    public final void removeAll(List<ConfigData> tasks) {
        if (tasks != null) {
            try {
                for (ConfigData task : tasks) {
                    // Every operation is stopped before a single cancelAll. An exception in the
                    // loop skips the rest, cancelAll included.
                    OperationsManager.getInstance().stopOperation(task.getKey(), task, null, null);
                }
                cancelAll(tasks);
            } catch (Throwable e) {
            }
        }
    }
}
