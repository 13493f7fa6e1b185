/*
 * Exercises AlarmScheduler against Robolectric's alarm manager. schedule() turns a ConfigData into
 * a repeating or one-shot alarm whose PendingIntent starts OperationService, and getting no alarm
 * back means the config was rejected. The status must be "on". A "time" cycle type takes a
 * four-digit HHmm and repeats daily, while an interval takes a positive count with a second,
 * minute, hour or day unit. Running the service records a last-update time under the config's key,
 * later schedules count from it unless immediate is set, and removeTask and removeAll cancel
 * alarms and stop operations.
 */
package com.belnebex.live.line.fast.score.cricketliveline;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;

import com.appnext.base.data.model.ConfigData;
import com.appnext.base.operations.OperationsManager;
import com.appnext.base.services.OperationService;
import com.appnext.base.services.scheduler.AlarmScheduler;
import com.appnext.base.utils.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The task scheduler's alarms through AlarmScheduler, and its HHmm and interval parsing. */
@RunWith(RobolectricTestRunner.class)
public class SchedulerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmScheduler scheduler = new AlarmScheduler(app);
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

    /**
     * The id and key both derive from cycle. getNextScheduledAlarm takes the earliest alarm off
     * the shadow's list, so null means this call scheduled nothing.
     */
    private ScheduledAlarm schedule(boolean immediate, String status, String cycle, String cycleType, String type) {
        scheduler.schedule(new ConfigData("id-" + cycle, "key-" + cycle, status, cycle, cycleType, type), immediate, null);
        return alarms.getNextScheduledAlarm();
    }

    /**
     * Slack is needed because the scheduler reads the clock at a different moment, and Calendar
     * keeps the current milliseconds.
     */
    private static void assertNear(long expected, long actual, long slack) {
        assertTrue(expected + " ~ " + actual, Math.abs(expected - actual) <= slack);
    }

    /**
     * Next wall-clock occurrence of hour:minute: at 10:00 a request for 9:30 rolls to tomorrow,
     * while 23:59 stays today.
     */
    private static long nextAt(int hour, int minute) {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        at.set(Calendar.SECOND, 0);
        if (at.getTimeInMillis() < System.currentTimeMillis()) {
            at.add(Calendar.DAY_OF_MONTH, 1);
        }
        return at.getTimeInMillis();
    }

    @Test
    public void alarmsStartOperationServiceAndRemovalCancelsThem() {
        ScheduledAlarm daily = schedule(false, "on", "0930", "time", null);
        assertNear(nextAt(9, 30), daily.getTriggerAtMs(), 1800000);
        // 86400000 ms is one day.
        assertEquals(86400000, daily.getIntervalMs());
        assertEquals(AlarmManager.RTC, daily.getType());

        // A "once" type with no cycle fires now and does not repeat.
        ScheduledAlarm once = schedule(false, "on", null, null, "once");
        assertNear(System.currentTimeMillis(), once.getTriggerAtMs(), 5000);
        assertEquals(0, once.getIntervalMs());
        // Status "off" or empty schedules nothing.
        assertNull(schedule(false, "off", "2", "hour", "interval"));
        assertNull(schedule(false, "", "2", "hour", "interval"));

        ConfigData poll = new ConfigData("poll", "poll-key", "on", "2", "hour", "interval");
        scheduler.schedule(poll, false, null);
        ScheduledAlarm interval = alarms.getNextScheduledAlarm();
        // No run is recorded yet for poll-key, so the first trigger is now; 2 hours gives 2 × 3600
        // × 1000 = 7200000 ms.
        assertNear(System.currentTimeMillis(), interval.getTriggerAtMs(), 5000);
        assertEquals(7200000, interval.getIntervalMs());

        Intent fired = shadowOf(interval.operation).getSavedIntent();
        assertEquals(OperationService.class.getName(), fired.getComponent().getClassName());
        // Starting the service with the alarm's own intent stands for the alarm firing.
        Robolectric.buildService(OperationService.class, fired).create().startCommand(0, 1);
        long lastRun = SettingsStore.getInstance().getLong("poll-key_lastupdate", 0);
        assertNear(System.currentTimeMillis(), lastRun, 5000);
        assertTrue(OperationsManager.getInstance().isRunning("poll-key"));
        scheduler.schedule(poll, false, null);
        // With a run recorded at T, the next trigger is exactly T + 7200000.
        assertEquals(lastRun + 7200000, alarms.getNextScheduledAlarm().getTriggerAtMs());
        // immediate = true ignores the recorded run and triggers now.
        scheduler.schedule(poll, true, null);
        assertNear(System.currentTimeMillis(), alarms.getNextScheduledAlarm().getTriggerAtMs(), 5000);

        scheduler.schedule(poll, false, null);
        // Removing a task cancels its alarm, ends its operation and stops OperationService.
        scheduler.removeTask(poll);
        assertFalse(OperationsManager.getInstance().isRunning("poll-key"));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(OperationService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());

        ConfigData other = new ConfigData("other", "other-key", "on", "1", "day", "interval");
        scheduler.schedule(poll, false, null);
        scheduler.schedule(other, false, null);
        OperationsManager.getInstance().startOperation("other-key");
        List<ConfigData> both = Arrays.asList(poll, other);
        // The same happens for every config in the list, including one whose operation was started
        // by hand.
        scheduler.removeAll(both);
        assertFalse(OperationsManager.getInstance().isRunning("other-key"));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void timeOfDayParsing() {
        // "0000" with an interval type still parses as a time of day, because cycleType is "time".
        assertNear(nextAt(23, 59), schedule(false, "on", "2359", "time", null).getTriggerAtMs(), 1800000);
        assertNear(nextAt(0, 0), schedule(false, "on", "0000", "time", "interval").getTriggerAtMs(), 1800000);
        // immediate = true puts a time-of-day trigger near epoch 0, a moment already past, so the
        // alarm fires at once.
        assertNear(0, schedule(true, "on", "0930", "time", null).getTriggerAtMs(), 1800000);
        // Anything but exactly four digits is rejected: three or five digits, letters, or the
        // empty string.
        for (String bad : new String[]{"930", "09300", "ab30", ""}) {
            assertNull(bad, schedule(false, "on", bad, "time", null));
        }
    }

    @Test
    public void intervalParsing() {
        // Units take singular or plural forms; 3 days is 3 × 86400000 = 259200000 ms.
        String[][] good = {{"30", "seconds", "30000"}, {"1", "second", "1000"}, {"5", "minute", "300000"},
                {"2", "hours", "7200000"}, {"3", "days", "259200000"}};
        for (String[] g : good) {
            assertEquals(Long.parseLong(g[2]), schedule(false, "on", g[0], g[1], "interval").getIntervalMs());
        }
        // Rejected: zero, negative or non-numeric counts, an unknown unit such as week, and a null
        // count or unit.
        String[][] bad = {{"0", "hour"}, {"-2", "hour"}, {"x", "minute"}, {"5", "week"}, {null, "hour"}, {"5", null}};
        for (String[] b : bad) {
            assertNull(b[0] + " " + b[1], schedule(false, "on", b[0], b[1], "interval"));
        }
    }
}
