package com.brabeza;

import org.mpxj.TimeUnit;

/** The duration held in a task's duration fields. */
public class Duration extends DurationValue
{
    public Duration(double amount, DurationUnit unit, Dataset document)
    {
        super(amount, unit, document);
    }

    /** The duration of a schedule library duration; none is a zero duration. */
    static Duration of(org.mpxj.Duration duration, Dataset document)
    {
        if (duration == null)
            return new Duration(0, DurationUnit.DAYS, document);
        DurationUnit unit = DurationUnit.of(duration.getUnits());
        if (unit == null)
        {
            duration = duration.convertUnits(TimeUnit.HOURS, document.getProperties());
            unit = DurationUnit.HOURS;
        }
        return new Duration(duration.getDuration(), unit, document);
    }
}
