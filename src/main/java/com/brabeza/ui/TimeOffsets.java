package com.brabeza.ui;

/**
 * The time of day at which the chart places its values: the start of the day.
 */
public class TimeOffsets {

    public TimeOffsets() {
    }

    public int getHours() {
        return 0;
    }

    public int getMinutes() {
        return 0;
    }

    public int getSeconds() {
        return 0;
    }
}
