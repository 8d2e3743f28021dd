package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Handles the third button of the second view column. */
class ChartViewListener implements ActionListener {

    private final HomeTab tab;

    ChartViewListener(HomeTab tab) {
        this.tab = tab;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        HomeTab.handleButtonClick(tab, e);
    }
}
