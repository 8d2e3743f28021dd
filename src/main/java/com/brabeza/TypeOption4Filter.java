package com.brabeza;

import java.util.LinkedList;

/**
 * Criteria of type option 4 of the filter bar.
 */
public class TypeOption4Filter {

    private TypeOption4Filter() {
    }

    public static LinkedList<FilterCriterion> createTerms() {
        return new LinkedList<FilterCriterion>();
    }
}
