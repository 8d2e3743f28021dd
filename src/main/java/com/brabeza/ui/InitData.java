package com.brabeza.ui;

import java.util.Date;

/**
 * What the date view (view 6, {@link DateViewPanel}) is opened with: the date and the time span around it.
 */
public class InitData {

    /** The date to show. */
    public final Date date;

    /** The span of time around the date. */
    public final DatePeriod scale;

    public InitData(Date date, DatePeriod scale) {
        this.date = date;
        this.scale = scale;
    }
}
