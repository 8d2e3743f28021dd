package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Goes to the last page of the preview.
 */
class LastPageListener implements ActionListener {
    private final HistoryToolbar toolbar;

    LastPageListener(HistoryToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        HistoryToolbar.goToLastIndexFor(toolbar);
    }
}
