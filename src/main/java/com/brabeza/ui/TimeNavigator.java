package com.brabeza.ui;

/**
 * A view whose time scale can be zoomed through its levels.
 */
public interface TimeNavigator {

    /** Returns the current zoom level. */
    int getRowCount();

    /** Sets the zoom level. */
    void setRowIndex(int index);

    /** Zooms out (next) or in. */
    void navigate(boolean next);
}
