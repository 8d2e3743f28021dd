package com.brabeza;

import java.util.LinkedList;

/**
 * Criteria of date option 12 of the filter bar.
 */
public class DateOption12Filter {

    private DateOption12Filter() {
    }

    public static LinkedList<FilterCriterion> create() {
        return new LinkedList<FilterCriterion>();
    }
}
