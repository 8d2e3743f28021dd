package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Goes to the next page of the preview.
 */
class NextListener implements ActionListener {
    private final PreviewToolBar toolbar;

    NextListener(PreviewToolBar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PreviewToolBar.nextPageFor(toolbar);
    }
}
