/*
 * Steps the preview back one page through the toolbar it was built with; the toolbar moves the
 * printer and refreshes the frame.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Goes to the previous page of the preview.
 */
class PreviousListener implements ActionListener {
    private final PreviewToolBar toolbar;

    PreviousListener(PreviewToolBar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PreviewToolBar.previousPageFor(toolbar);
    }
}
