package com.brabeza.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Renders the page overview again when the preview window changes its size.
 */
class MainFrameComponentListener extends ComponentAdapter {
    private final MainFrame frame;

    MainFrameComponentListener(MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        MainFrame.getCanvas(frame).refreshIfRendering();
    }
}
