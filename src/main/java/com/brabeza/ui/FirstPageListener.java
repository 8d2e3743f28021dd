package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Goes to the first page of the preview.
 */
class FirstPageListener implements ActionListener {
    private final PreviewToolBar toolbar;

    FirstPageListener(PreviewToolBar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        toolbar.goToIndex(0);
    }
}
