package com.brabeza;

import java.util.LinkedList;

/**
 * Criteria of date option 9 of the filter bar.
 */
public class DateOption9Filter {

    private DateOption9Filter() {
    }

    public static LinkedList<FilterCriterion> create() {
        return new LinkedList<FilterCriterion>();
    }
}
