package com.brabeza.ui;

import java.util.Date;

import com.brabeza.DataController;

/**
 * The widest date range a time scale is set to when no other range is known: the span of the open document, or
 * today.
 */
public class DateLimits {

    /** Returns the start of the open document, or now. */
    public static Date getEarliest() {
        Object document = SPVFrame.getDocument();
        Date date = (document instanceof DataController) ? ((DataController) document).getStartDate() : null;
        return (null != date) ? date : new Date();
    }

    /** Returns the end of the open document, or now. */
    public static Date getLatest() {
        Object document = SPVFrame.getDocument();
        Date date = (document instanceof DataController) ? ((DataController) document).getEndDate() : null;
        return (null != date) ? date : new Date();
    }
}
