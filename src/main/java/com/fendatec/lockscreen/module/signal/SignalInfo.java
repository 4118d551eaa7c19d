package com.fendatec.lockscreen.module.signal;

/**
 * Mutable holder for the cellular level and operator name; SignalMonitor keeps one shared instance
 * and passes that same object to every listener.
 */
public final class SignalInfo {

    private int level;

    private String operator;

    public SignalInfo() {
    }

    public final int getLevel() {
        return level;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final String getOperator() {
        return operator;
    }

    public final void setOperator(String operator) {
        this.operator = operator;
    }

}
