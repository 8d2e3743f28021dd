package com.brabeza;

import java.util.LinkedList;

/**
 * Criteria of date option 8 of the filter bar.
 */
public class DateOption8Filter {

    private DateOption8Filter() {
    }

    public static LinkedList<FilterCriterion> create() {
        return new LinkedList<FilterCriterion>();
    }
}
