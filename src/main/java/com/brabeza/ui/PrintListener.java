package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Forwards the third button of the third view column to the main frame. */
class PrintListener implements ActionListener {

    private final HomeTab tab;

    PrintListener(HomeTab tab) {
        this.tab = tab;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        HomeTab.forwardPrimaryAction(tab, e);
    }
}
