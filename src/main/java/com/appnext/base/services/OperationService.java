/*
 * Marks a task's operation running each time it is started with that task's key, and stamps the
 * start time in SettingsStore; it binds to nothing and is not restarted by the system.
 */
package com.appnext.base.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.appnext.base.operations.OperationsManager;
import com.appnext.base.utils.SettingsStore;

/**
 * Started by the scheduler's alarm with the task key under "config_data_obj". Each start marks
 * that task's operation running and records the time as its "_lastupdate", from which the next
 * interval is counted.
 */
public class OperationService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        // SettingsStore needs a context before putLong can reach shared preferences, so init runs
        // here before any start command is handled.
        SettingsStore.init(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String key = intent != null ? intent.getStringExtra("config_data_obj") : null;
        // A null intent or a missing key does nothing at all.
        if (key != null) {
            OperationsManager.getInstance().startOperation(key);
            // Key "k" is stored as "k_lastupdate", in milliseconds since the epoch.
            SettingsStore.getInstance().putLong(key + "_lastupdate", System.currentTimeMillis());
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
