package com.brabeza;

import java.util.LinkedList;

/**
 * Criteria of a type option that no combo offers.
 */
public class UnusedOption1Filter {

    private UnusedOption1Filter() {
    }

    public static LinkedList<FilterCriterion> createTerms(int from, int to) {
        return new LinkedList<FilterCriterion>();
    }
}
