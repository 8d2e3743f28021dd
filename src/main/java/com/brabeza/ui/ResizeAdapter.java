package com.brabeza.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Lays the ribbon out again when the main window is resized, so that its groups collapse or expand.
 */
public class ResizeAdapter extends ComponentAdapter {

    private final JFrameRibbonTest frame;

    public ResizeAdapter(JFrameRibbonTest frame) {
        this.frame = frame;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        if (JFrameRibbonTest.ribbon != null) {
            JFrameRibbonTest.ribbon.revalidate();
        }
    }
}
