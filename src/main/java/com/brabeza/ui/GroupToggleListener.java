package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Selects the second view of the radio group. */
class GroupToggleListener implements ActionListener {

    private final HomeTab tab;

    GroupToggleListener(HomeTab tab) {
        this.tab = tab;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        HomeTab.handleViewToggle(tab, e);
    }
}
