/*
 * Tracks which tasks have a running operation as a set of task keys behind one lazily created
 * shared instance. Every method synchronizes on that instance, so the service and the scheduler
 * see the same set. Starting a key twice keeps one entry, and stopping a key that is not running
 * only runs the callback.
 */
package com.appnext.base.operations;

import android.os.Bundle;

import com.appnext.base.data.model.ConfigData;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps which tasks' operations are running, by task key. OperationService starts one each time
 * its alarm fires; the scheduler stops it when the task is removed.
 */
public final class OperationsManager {
    private static OperationsManager instance;

    /**
     * A set, so a key appears once however often its alarm fires.
     */
    private final Set<String> running = new HashSet<>();

    private OperationsManager() {
    }

    public static synchronized OperationsManager getInstance() {
        if (instance == null) {
            instance = new OperationsManager();
        }
        return instance;
    }

    public synchronized void startOperation(String key) {
        running.add(key);
    }

    public synchronized boolean isRunning(String key) {
        return running.contains(key);
    }

    /**
     * Ends the operation of the task with this key, if one is running, then runs onStopped when
     * one is given. Stopping needs nothing from extras; the scheduler passes null for both.
     */
    public synchronized void stopOperation(String key, ConfigData config, Bundle extras, Runnable onStopped) {
        running.remove(key);
        // The callback runs while this instance's lock is held, so it must not wait on another
        // thread that calls into this manager.
        if (onStopped != null) {
            onStopped.run();
        }
    }
}
