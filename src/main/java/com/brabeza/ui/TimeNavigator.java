package com.brabeza.ui;

/**
 * A view whose time scale can be zoomed through its levels.
 */
public interface TimeNavigator {

    /** Returns the current zoom level. */
    int getZoomLevel();

    /** Sets the zoom level. */
    void setZoomLevel(int index);

    /** Zooms out (next) or in. */
    void navigate(boolean next);
}
