package com.brabeza;

import java.util.LinkedList;

/**
 * Criteria of type option 2 of the filter bar.
 */
public class TypeOption2Filter {

    private TypeOption2Filter() {
    }

    public static LinkedList<FilterCriterion> createTerms() {
        return new LinkedList<FilterCriterion>();
    }
}
