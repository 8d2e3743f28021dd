package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Rows that lie wholly inside a period: start (field 2) and finish (field 3) both within it.
 */
public class CustomRangeFilter {

    private CustomRangeFilter() {
    }

    public static LinkedList<FilterCriterion> create(Date start, Date end) {
        LinkedList<FilterCriterion> list = new LinkedList<FilterCriterion>();
        list.add(new FilterCriterion(2, FilterOperator.IS_GREATER_THAN_OR_EQUAL_TO, start, null, true));
        list.add(new FilterCriterion(3, FilterOperator.IS_LESS_THAN_OR_EQUAL_TO, end, null, true));
        return list;
    }
}
