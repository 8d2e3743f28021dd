package com.brabeza.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Renders the page overview again when the preview window changes its size.
 */
class PreviewResizeListener extends ComponentAdapter {
    private final PrintPreviewFrame frame;

    PreviewResizeListener(PrintPreviewFrame frame) {
        this.frame = frame;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        PrintPreviewFrame.getCanvas(frame).refreshIfRendering();
    }
}
