package com.brabeza;

import java.util.LinkedList;

/**
 * Criteria of date option 23 of the filter bar.
 */
public class DateOption23Filter {

    private DateOption23Filter() {
    }

    public static LinkedList<FilterCriterion> create() {
        return new LinkedList<FilterCriterion>();
    }
}
