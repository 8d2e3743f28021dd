package com.brabeza.ui;

/**
 * A view whose table cells can be selected and copied.
 */
public interface SelectionSupport {

    /** Selects every cell. */
    void selectAll();

    /** Copies the selected cells to the clipboard. */
    void copySelection();
}
