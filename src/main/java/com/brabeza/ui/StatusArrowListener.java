package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Opens or closes the status combo from its arrow button. */
class StatusArrowListener implements ActionListener {

    private final HomeTab tab;

    StatusArrowListener(HomeTab tab) {
        this.tab = tab;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        HomeTab.toggleTypePopup(tab, e);
    }
}
