package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Rows in progress during a period: the row starts (field 2) before the period ends and finishes (field 3)
 * after it starts.
 */
public class TimeRangeFilter {

    private TimeRangeFilter() {
    }

    public static LinkedList<FilterCriterion> create(Date start, Date end) {
        LinkedList<FilterCriterion> list = new LinkedList<FilterCriterion>();
        list.add(new FilterCriterion(2, FilterOperator.IS_LESS_THAN_OR_EQUAL_TO, end, null, true));
        list.add(new FilterCriterion(3, FilterOperator.IS_GREATER_THAN_OR_EQUAL_TO, start, null, true));
        return list;
    }
}
