/*
 * Holds one task's six settings as strings, set once by the constructor and only read afterwards
 * through getters; with no setters, changing a task means building a new object.
 */
package com.appnext.base.data.model;

/**
 * One scheduled task's settings. status "off" (or none) disables it; cycleType "time" makes cycle
 * an "HHmm" time of day, otherwise scheduleType "interval" repeats every cycle units of cycleType
 * and "once" runs it once.
 */
public class ConfigData {
    private String id;
    private String key;
    private String status;
    /**
     * Kept as text; IntervalParser turns it, together with cycleType, into milliseconds and gives
     * -1 when it is not a positive whole number.
     */
    private String cycle;
    private String cycleType;
    private String scheduleType;

    public ConfigData(String id, String key, String status, String cycle, String cycleType, String scheduleType) {
        this.id = id;
        this.key = key;
        this.status = status;
        this.cycle = cycle;
        this.cycleType = cycleType;
        this.scheduleType = scheduleType;
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getStatus() {
        return status;
    }

    public String getCycle() {
        return cycle;
    }

    public String getCycleType() {
        return cycleType;
    }

    public String getScheduleType() {
        return scheduleType;
    }
}
