package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Selects the second view of the radio group from its label. */
class SecondViewClickListener implements ActionListener {

    private final HomeTab tab;

    SecondViewClickListener(HomeTab tab) {
        this.tab = tab;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        HomeTab.handleViewToggle(tab, e);
    }
}
