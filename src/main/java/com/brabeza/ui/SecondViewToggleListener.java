package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Selects the second view of the radio group. */
class SecondViewToggleListener implements ActionListener {

    private final HomeTab tab;

    SecondViewToggleListener(HomeTab tab) {
        this.tab = tab;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        HomeTab.handleViewToggle(tab, e);
    }
}
