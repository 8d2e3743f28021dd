package com.brabeza;

import java.util.LinkedList;

/**
 * The criteria of a filter that the document stores under a name.
 */
public class SavedFilterLoader {

    private SavedFilterLoader() {
    }

    /** One criterion that applies the stored filter; empty when the document has no filter of that name. */
    public static LinkedList<FilterCriterion> load(String name, Dataset doc) {
        LinkedList<FilterCriterion> list = new LinkedList<FilterCriterion>();
        if (doc != null && doc.getFilterNames().contains(name)) {
            list.add(new FilterCriterion(0, FilterOperator.IN_SAVED_FILTER, name, null, true));
        }
        return list;
    }
}
