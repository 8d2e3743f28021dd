package com.brabeza.ui;

/**
 * Which table of the date view is being filled; the ordinals of the first three are the tab indexes.
 */
public enum DateViewTable {
    STARTING, ENDING, IN_PROGRESS, NONE
}
