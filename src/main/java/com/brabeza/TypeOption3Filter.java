package com.brabeza;

import java.util.LinkedList;

/**
 * Criteria of type option 3 of the filter bar.
 */
public class TypeOption3Filter {

    private TypeOption3Filter() {
    }

    public static LinkedList<FilterCriterion> createTerms() {
        return new LinkedList<FilterCriterion>();
    }
}
