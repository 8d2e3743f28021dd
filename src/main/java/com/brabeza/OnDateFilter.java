package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Rows in progress on one day.
 */
public class OnDateFilter {

    private OnDateFilter() {
    }

    public static LinkedList<FilterCriterion> create(Date date) {
        return DayRangeFilter.create(date, date);
    }
}
