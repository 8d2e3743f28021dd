package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Goes to the next page of the preview.
 */
class NextListener implements ActionListener {
    private final HistoryToolbar toolbar;

    NextListener(HistoryToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        HistoryToolbar.nextPageFor(toolbar);
    }
}
