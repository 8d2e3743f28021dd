/*
 * Holds a date format key together with which date part comes first and the separator between
 * parts. The constants carry only a key; of builds a new instance from a schedule's properties.
 * Because of returns new instances, compare them to the constants by getValue rather than by
 * identity.
 */
package com.brabeza;

import org.mpxj.ProjectProperties;

/** A date format key, and a document's own date settings. */
public final class DateFormatSettings
{
    /** Which part of a date comes first. */
    public enum FormatFirst
    {
        MONTH, DAY, YEAR
    }

    public static final DateFormatSettings DD_MM_YY_HH_MM = new DateFormatSettings(0);
    public static final DateFormatSettings DD_MM_YY = new DateFormatSettings(1);
    public static final DateFormatSettings DD_MMMMM_YYYY_HH_MM = new DateFormatSettings(2);
    public static final DateFormatSettings DD_MMMMM_YYYY = new DateFormatSettings(3);
    public static final DateFormatSettings DD_MMM_HH_MM = new DateFormatSettings(4);
    public static final DateFormatSettings DD_MMM_YY = new DateFormatSettings(5);
    public static final DateFormatSettings DD_MMMMM = new DateFormatSettings(6);
    public static final DateFormatSettings DD_MMM = new DateFormatSettings(7);
    public static final DateFormatSettings EEE_DD_MM_YY_HH_MM = new DateFormatSettings(8);
    public static final DateFormatSettings EEE_DD_MM_YY = new DateFormatSettings(9);
    public static final DateFormatSettings EEE_DD_MMM_YY = new DateFormatSettings(10);
    public static final DateFormatSettings EEE_HH_MM = new DateFormatSettings(11);
    public static final DateFormatSettings DD_MM = new DateFormatSettings(12);
    public static final DateFormatSettings DD = new DateFormatSettings(13);
    public static final DateFormatSettings HH_MM = new DateFormatSettings(14);
    public static final DateFormatSettings EEE_DD_MMM = new DateFormatSettings(15);
    public static final DateFormatSettings EEE_DD_MM = new DateFormatSettings(16);
    public static final DateFormatSettings EEE_DD = new DateFormatSettings(17);
    public static final DateFormatSettings DD_MM_YYYY = new DateFormatSettings(20);
    public static final DateFormatSettings YYYY_MM_DD = new DateFormatSettings(21);

    private final int value;
    private final FormatFirst formatFirst;
    private final String dateSeparator;

    /**
     * Constants made this way have DAY first and a null separator.
     */
    private DateFormatSettings(int value)
    {
        this(value, FormatFirst.DAY, null);
    }

    private DateFormatSettings(int value, FormatFirst formatFirst, String dateSeparator)
    {
        this.value = value;
        this.formatFirst = formatFirst;
        this.dateSeparator = dateSeparator;
    }

    /** A document's date settings, or null when its date format has no key here. */
    static DateFormatSettings of(ProjectProperties properties)
    {
        if (properties.getDateFormat() == null)
            return null;
        int value = properties.getDateFormat().getValue();
        // Keys 0..17 pass, and above 17 only key 20 does. For example, key 21 gives null even
        // though YYYY_MM_DD has that key.
        if (value > 17 && value != DD_MM_YYYY.value)
            return null;
        // DMY, any other order and a null order all leave DAY first.
        FormatFirst first = FormatFirst.DAY;
        if (properties.getDateOrder() == org.mpxj.DateOrder.MDY)
            first = FormatFirst.MONTH;
        else if (properties.getDateOrder() == org.mpxj.DateOrder.YMD)
            first = FormatFirst.YEAR;
        // The separator is kept as text built from the properties' date separator.
        return new DateFormatSettings(value, first, String.valueOf(properties.getDateSeparator()));
    }

    /** The format key. */
    public int getValue()
    {
        return value;
    }

    /** Which part of a date comes first. */
    public FormatFirst getFormatFirst()
    {
        return formatFirst;
    }

    /** The separator between the parts of a date. */
    public String getDateSeparator()
    {
        // Null for the constants, which are made without a separator.
        return dateSeparator;
    }
}
