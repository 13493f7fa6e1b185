/*
 * Runs scheduled work with AlarmManager. Each schedule call becomes an RTC alarm that starts
 * OperationService, carrying the task key in the intent. cancel removes that alarm and stops the
 * service. The hashCode of the task id is the PendingIntent request code, so each id has one alarm
 * slot, and each step swallows any Throwable.
 */
package com.appnext.base.services.scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.appnext.base.data.model.ConfigData;
import com.appnext.base.services.OperationService;

import java.util.List;

public final class AlarmScheduler extends BaseScheduler {

    private Context mContext;
    private AlarmManager alarmManager;

    /**
     * Keeps the application context, not the context passed in. If setup throws, both fields stay
     * null and later calls fail inside their own catch blocks.
     */
    public AlarmScheduler(Context context) {
        try {
            this.mContext = context.getApplicationContext();
            this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        } catch (Throwable e) {
        }
    }

    private void scheduleIntent(String uuid, String configkey, long time, long interval, Bundle extras) {
        try {
            Intent intent = new Intent(this.mContext, OperationService.class);
            intent.putExtra("config_data_obj", configkey);
            if (extras != null) {
                intent.putExtra(EXTRA_MORE_DATA, extras);
            }
            // FLAG_UPDATE_CURRENT reuses the PendingIntent for the same id and replaces its
            // extras, so a new schedule replaces the task's earlier alarm.
            PendingIntent pendingIntent = PendingIntent.getService(this.mContext, uuid.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // An interval of 0 or less sets one alarm at time. RTC alarms do not wake a sleeping
            // device.
            if (interval > 0) {
                this.alarmManager.setInexactRepeating(AlarmManager.RTC, time, interval, pendingIntent);
            } else {
                this.alarmManager.set(AlarmManager.RTC, time, pendingIntent);
            }
        } catch (Throwable e) {
        }
    }

    @Override
    protected final void scheduleRepeating(ConfigData task, long time, long interval) {
        scheduleIntent(task.getId(), task.getKey(), time, interval, null);
    }

    @Override
    protected final void scheduleAt(ConfigData task, long time, Bundle extras) {
        scheduleIntent(task.getId(), task.getKey(), time, 0, extras);
    }

    @Override
    public final void cancel(ConfigData task) {
        try {
            // Matching uses the component and the request code but not the extras, so this intent
            // without extras still finds the scheduled alarm.
            this.alarmManager.cancel(PendingIntent.getService(this.mContext, task.getId().hashCode(), new Intent(this.mContext, OperationService.class), PendingIntent.FLAG_CANCEL_CURRENT));
            this.mContext.stopService(new Intent(this.mContext, OperationService.class));
        } catch (Throwable e) {
        }
    }

    @Override
    protected final void scheduleDaily(ConfigData task, long time, long interval) {
        scheduleIntent(task.getId(), task.getKey(), time, interval, null);
    }

    @Override
    public final void cancelAll(List<ConfigData> tasks) {
        if (tasks != null) {
            try {
                for (ConfigData task : tasks) {
                    cancel(task);
                }
            } catch (Throwable e) {
            }
        }
    }
}
