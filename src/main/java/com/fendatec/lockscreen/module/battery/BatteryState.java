/*
 * Mutable battery snapshot filled field by field by BatteryReceiver; only level and status can be
 * read back.
 */
package com.fendatec.lockscreen.module.battery;

public final class BatteryState {
    private int health;
    /**
     * Temperature starts at 28 and level at 67, so getLevel returns 67 and getStatus returns 0
     * until the first broadcast overwrites them.
     */
    private int temperature = 28;
    private int voltage;
    private int level = 67;
    private int status;
    private int plugged;
    private int scale;
    private String technology;

    public BatteryState() {
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setHealth(int health) {
        this.health = health;
    }

    public final void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public final void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setScale(int scale) {
        this.scale = scale;
    }

    public final void setPlugged(int plugged) {
        this.plugged = plugged;
    }

    public final void setTechnology(String technology) {
        this.technology = technology;
    }

    public final int getLevel() {
        return this.level;
    }

    public final int getStatus() {
        return this.status;
    }
}
