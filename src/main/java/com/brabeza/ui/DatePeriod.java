package com.brabeza.ui;

/**
 * The period the date view lists tasks for, in the order of its scale combo.
 */
public enum DatePeriod {
    DAY, WEEK, MONTH, QUARTER, YEAR
}
