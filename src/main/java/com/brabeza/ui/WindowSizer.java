package com.brabeza.ui;

/**
 * Sizing helper of the main window.
 */
public class WindowSizer {

    private final JFrameRibbonTest frame;

    public WindowSizer(JFrameRibbonTest frame) {
        this.frame = frame;
    }
}
