package com.brabeza.ui;

/**
 * Helper that belongs to one filter bar.
 */
public class FilterMenuHelper {
    final DateFilterToolBar owner;

    public FilterMenuHelper(DateFilterToolBar owner) {
        this.owner = owner;
    }
}
