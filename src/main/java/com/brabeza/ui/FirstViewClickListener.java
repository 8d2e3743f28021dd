package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Selects the first view of the radio group from its label. */
class FirstViewClickListener implements ActionListener {

    private final HomeTab tab;

    FirstViewClickListener(HomeTab tab) {
        this.tab = tab;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        HomeTab.handleViewToggle(tab, e);
    }
}
