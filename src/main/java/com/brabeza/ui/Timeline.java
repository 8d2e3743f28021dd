package com.brabeza.ui;

import java.util.Date;

/**
 * Maps dates to horizontal pixel positions and back: x = 0 at the start date, a fixed number of pixels per day.
 */
public class Timeline {
    private static final float MILLIS_PER_DAY = 24f * 60f * 60f * 1000f;

    private long start;
    private float pixelsPerDay;

    public Timeline(Date start, float pixelsPerDay) {
        setStart(start, pixelsPerDay);
    }

    public void setStart(Date start, float pixelsPerDay) {
        this.start = start.getTime();
        this.pixelsPerDay = pixelsPerDay;
    }

    /** The pixel position of a date. */
    public float getX(Date date) {
        return (date.getTime() - start) / MILLIS_PER_DAY * pixelsPerDay;
    }

    /** The date at a pixel position. */
    public Date getDate(float x) {
        return new Date(start + (long) ((double) x / pixelsPerDay * MILLIS_PER_DAY));
    }
}
