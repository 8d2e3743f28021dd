package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Handles the third button of the view group. */
class NetworkViewListener implements ActionListener {

    private final HomeTab tab;

    NetworkViewListener(HomeTab tab) {
        this.tab = tab;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        HomeTab.handleButtonClick(tab, e);
    }
}
