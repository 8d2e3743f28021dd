package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Goes to the previous page of the preview.
 */
class PreviousListener implements ActionListener {
    private final HistoryToolbar toolbar;

    PreviousListener(HistoryToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        HistoryToolbar.previousPageFor(toolbar);
    }
}
