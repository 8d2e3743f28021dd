/*
 * Formats numbers with one DecimalFormat built from a pattern and the caller's decimal and
 * grouping separators, instead of the default locale's.
 */
package com.brabeza;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/** Formats numbers with a pattern and given separators. */
public class NumberFormatter
{
    private final DecimalFormat format;

    public NumberFormatter(String pattern, char decimalSeparator, char groupingSeparator)
    {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator(decimalSeparator);
        symbols.setGroupingSeparator(groupingSeparator);
        format = new DecimalFormat(pattern, symbols);
    }

    public String format(Double value)
    {
        // A null value makes DecimalFormat throw IllegalArgumentException.
        return format.format(value);
    }
}
