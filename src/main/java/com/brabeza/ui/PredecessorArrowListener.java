package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Opens or closes the predecessor combo from its arrow button. */
class PredecessorArrowListener implements ActionListener {

    private final HomeTab tab;

    PredecessorArrowListener(HomeTab tab) {
        this.tab = tab;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        HomeTab.toggleHeaderPopup(tab, e);
    }
}
