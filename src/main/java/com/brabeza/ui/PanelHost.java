package com.brabeza.ui;

/**
 * A view that owns a filter toolbar ({@link DateFilterToolBar}) and shows its rows filtered by it; the ribbon's filter
 * group works on such a view only.
 */
public interface PanelHost {

    /** Applies the filter toolbar's current values to the view's rows. */
    void applyFilter(boolean dateFilterChanged, DateFilterToolBar filter);
}
