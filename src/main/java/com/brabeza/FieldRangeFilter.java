/*
 * Builds a one-criterion list that keeps rows whose given field lies inside a period.
 */
package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/**
 * Rows whose date field lies inside a period.
 */
public class FieldRangeFilter {

    private FieldRangeFilter() {
    }

    public static LinkedList<FilterCriterion> create(int field, Date start, Date end) {
        LinkedList<FilterCriterion> list = new LinkedList<FilterCriterion>();
        // Both bounds are inclusive, and a null end lets no row through.
        list.add(new FilterCriterion(field, FilterOperator.IS_WITHIN, start, end, true));
        return list;
    }
}
