package com.brabeza.ui;

import java.util.Date;

/**
 * A span of time from a start date to an end date.
 */
public class DateRange {

    private final Date start;
    private final Date end;

    public DateRange(Date start, Date end) {
        this.start = start;
        this.end = end;
    }

    /** Returns the start date. */
    public Date getStart() {
        return start;
    }

    /** Returns the end date. */
    public Date getEnd() {
        return end;
    }
}
