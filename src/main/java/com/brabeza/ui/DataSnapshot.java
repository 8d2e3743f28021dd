package com.brabeza.ui;

import java.util.Date;

/**
 * The state a chart is drawn in: the date it shows, its time scale and its zoom level.
 */
public class DataSnapshot {
    /** Zoom level of the chart, as the time scale's levels. */
    public int zoomLevel;
    private Date currentDate;
    private Timeline timeScale;

    public DataSnapshot(Date currentDate, Timeline timeScale, int zoomLevel) {
        this.currentDate = currentDate;
        this.timeScale = timeScale;
        this.zoomLevel = zoomLevel;
    }

    public Date getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(Date currentDate) {
        this.currentDate = currentDate;
    }

    public Timeline getTimeScale() {
        return timeScale;
    }

    public void setTimeScale(Timeline timeScale) {
        this.timeScale = timeScale;
    }
}
