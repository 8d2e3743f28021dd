package com.brabeza.ui;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Calendar helpers of the filters and the time scale.
 */
public class CalendarUtil {

    private CalendarUtil() {
    }

    /**
     * Moves the calendar to midnight of its day, or to midnight of the first day of its month.
     * Only sets fields, so a month set just before is not rolled over by the old day of month.
     */
    public static void truncate(GregorianCalendar cal, boolean toMonth) {
        if (toMonth) {
            cal.set(Calendar.DAY_OF_MONTH, 1);
        }
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    /** The quarter, 1 to 4, of a month 0 to 11. */
    public static int getQuarter(int month) {
        return month / 3 + 1;
    }
}
