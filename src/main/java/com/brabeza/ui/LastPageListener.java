/*
 * Handles the last-page button by calling PreviewToolBar.goToLastIndexFor with its toolbar, unlike
 * the first-page listener's direct goToIndex(0).
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Goes to the last page of the preview.
 */
class LastPageListener implements ActionListener {
    private final PreviewToolBar toolbar;

    LastPageListener(PreviewToolBar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PreviewToolBar.goToLastIndexFor(toolbar);
    }
}
