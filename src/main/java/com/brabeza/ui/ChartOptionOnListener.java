package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Handles the first button of the chart group. */
class ChartOptionOnListener implements ActionListener {

    private final HomeTab tab;

    ChartOptionOnListener(HomeTab tab) {
        this.tab = tab;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        HomeTab.handleButtonClick(tab, e);
    }
}
