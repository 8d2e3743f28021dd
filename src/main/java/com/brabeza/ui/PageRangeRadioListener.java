package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Takes the choice between all pages and a page range.
 */
class PageRangeRadioListener implements ActionListener {
    private final PrintSetupPanel panel;

    PageRangeRadioListener(PrintSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PrintSetupPanel.invokeOnPageRangeChanged(panel, e);
    }
}
