package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Opens the context menu of the chart group. */
class ChartMenuListener implements ActionListener {

    private final HomeTab tab;

    ChartMenuListener(HomeTab tab) {
        this.tab = tab;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        HomeTab.handleButtonClick(tab, e);
    }
}
