package com.brabeza.ui;

/**
 * The five filters of the filter bar, in the order of its stored values.
 */
public enum FilterColumn {
    STATUS, TYPE, DATE, LEVEL, RESOURCE
}
