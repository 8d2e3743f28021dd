package com.brabeza.ui;

/**
 * The last selection the filter bar applied.
 */
public class SelectionInfo {
}
