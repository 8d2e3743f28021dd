package com.brabeza;

import java.util.LinkedList;

/**
 * Criteria of type option 1 of the filter bar.
 */
public class TypeOption1Filter {

    private TypeOption1Filter() {
    }

    public static LinkedList<FilterCriterion> createTerms() {
        return new LinkedList<FilterCriterion>();
    }
}
