package com.brabeza.ui;

import javax.swing.JRootPane;

/**
 * The root pane of the main window.
 */
public class CustomRootPane extends JRootPane {

    private final JFrameRibbonTest frame;

    public CustomRootPane(JFrameRibbonTest frame) {
        super();
        this.frame = frame;
    }
}
