package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;

/**
 * Rows in progress during a period counted in whole days: from the start of the first day to the end of the last.
 */
public class DayRangeFilter {

    private DayRangeFilter() {
    }

    public static LinkedList<FilterCriterion> create(Date start, Date end) {
        return TimeRangeFilter.create(dayBound(start, false), dayBound(end, true));
    }

    /** The first or the last moment of the day of the date. */
    static Date dayBound(Date date, boolean last) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, last ? 23 : 0);
        cal.set(Calendar.MINUTE, last ? 59 : 0);
        cal.set(Calendar.SECOND, last ? 59 : 0);
        cal.set(Calendar.MILLISECOND, last ? 999 : 0);
        return cal.getTime();
    }
}
