package com.brabeza;

import java.util.LinkedList;

/**
 * Criteria of date option 11 of the filter bar.
 */
public class DateOption11Filter {

    private DateOption11Filter() {
    }

    public static LinkedList<FilterCriterion> create() {
        return new LinkedList<FilterCriterion>();
    }
}
