package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Handles the second button of the view group. */
class ComponentViewListener implements ActionListener {

    private final HomeTab tab;

    ComponentViewListener(HomeTab tab) {
        this.tab = tab;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        HomeTab.handleButtonClick(tab, e);
    }
}
