package com.brabeza.ui;

/**
 * Orientation of a printed page.
 */
public enum PageOrientation {
    LANDSCAPE,
    PORTRAIT;

    /** The orientation the print settings start with. */
    public static PageOrientation getDefaultOrientation() {
        return LANDSCAPE;
    }
}
