package com.brabeza.ui;

/**
 * Told the deepest outline level of the records loaded into a table.
 */
public interface MaxDepthListener {

    /** Sets the deepest outline level. */
    void setMaxDepth(int maxDepth);
}
