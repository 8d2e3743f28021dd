package com.brabeza;

import org.mpxj.TimeUnit;

/** A duration of the document: an amount in a unit, with the document whose calendar settings convert it. */
public class DurationValue extends com.brabeza.ui.Duration
{
    private final double rawAmount;
    private final DurationUnit unit;
    private final Dataset document;

    public DurationValue(double amount, DurationUnit unit, Dataset document)
    {
        super(amount, unit);
        this.rawAmount = amount;
        this.unit = unit;
        this.document = document;
    }

    /** The unit of the amount. */
    public DurationUnit getUnit()
    {
        return unit;
    }

    /** Preformatted text, if the document gives one. */
    public String getText()
    {
        return null;
    }

    /** The duration in hours. */
    public double getValue()
    {
        if (document == null)
            return org.mpxj.Duration.convertUnits(rawAmount, unit.toTimeUnit(), TimeUnit.HOURS, 480, 2400, 20).getDuration();
        return org.mpxj.Duration.convertUnits(rawAmount, unit.toTimeUnit(), TimeUnit.HOURS, document.getProperties()).getDuration();
    }

    /** The document's settings: display unit and minutes per day. */
    public Dataset getSettings()
    {
        return document;
    }
}
