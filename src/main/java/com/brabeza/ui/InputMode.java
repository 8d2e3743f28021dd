package com.brabeza.ui;

/**
 * What the single-value input dialog asks for.
 */
public enum InputMode {
    DATE,
    FLOAT
}
