package com.brabeza.ui;

import java.awt.image.BufferedImage;

import javax.swing.SwingWorker;

/**
 * Renders all pages of the print preview in the background and shows the image when it is done.
 */
class PreviewRenderWorker extends SwingWorker<BufferedImage, Object> {
    private final PrintPreviewPanel panel;

    PreviewRenderWorker(PrintPreviewPanel panel) {
        this.panel = panel;
    }

    @Override
    protected BufferedImage doInBackground() {
        return PrintPreviewPanel.getRenderedImage(panel);
    }

    @Override
    protected void done() {
        if (isCancelled()) {
            return;
        }
        try {
            BufferedImage image = get();
            if (image != null) {
                panel.cachedImage = image;
                panel.pendingRepaint = false;
            }
        } catch (Exception e) {
            MessageDialogs.logError(e.toString());
        }
        panel.repaint();
    }
}
