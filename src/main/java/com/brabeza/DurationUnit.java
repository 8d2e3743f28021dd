package com.brabeza;

import org.mpxj.TimeUnit;

/** Unit of a duration. */
public enum DurationUnit
{
    HOURS(TimeUnit.HOURS), DAYS(TimeUnit.DAYS), WORKING_DAYS(TimeUnit.DAYS), WEEKS(TimeUnit.WEEKS),
    MONTHS(TimeUnit.MONTHS), YEARS(TimeUnit.YEARS);

    private final TimeUnit timeUnit;

    DurationUnit(TimeUnit timeUnit)
    {
        this.timeUnit = timeUnit;
    }

    /** The unit at a position of the unit list. */
    public static DurationUnit getInstance(int index)
    {
        return index >= 0 && index < values().length ? values()[index] : DAYS;
    }

    /** The schedule library's unit. */
    TimeUnit toTimeUnit()
    {
        return timeUnit;
    }

    /** The unit for a schedule library unit; minutes and percentages have none. */
    static DurationUnit of(TimeUnit unit)
    {
        switch (unit)
        {
            case HOURS:
            case ELAPSED_HOURS:
                return HOURS;
            case WEEKS:
            case ELAPSED_WEEKS:
                return WEEKS;
            case MONTHS:
            case ELAPSED_MONTHS:
                return MONTHS;
            case YEARS:
            case ELAPSED_YEARS:
                return YEARS;
            case DAYS:
            case ELAPSED_DAYS:
                return DAYS;
            default:
                return null;
        }
    }
}
