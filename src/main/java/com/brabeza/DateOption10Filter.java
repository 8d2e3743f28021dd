package com.brabeza;

import java.util.LinkedList;

/**
 * Criteria of date option 10 of the filter bar.
 */
public class DateOption10Filter {

    private DateOption10Filter() {
    }

    public static LinkedList<FilterCriterion> create() {
        return new LinkedList<FilterCriterion>();
    }
}
