package com.brabeza.ui;

import java.util.Date;

/**
 * Told when the date range to print changes.
 */
public interface DateRangeListener {
    void dateRangeChanged(Date startDate, Date endDate);
}
