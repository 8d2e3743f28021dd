package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Forwards the first button of the details group to the main frame. */
class DetailsListener implements ActionListener {

    private final HomeTab tab;

    DetailsListener(HomeTab tab) {
        this.tab = tab;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        HomeTab.forwardSecondaryAction(tab, e);
    }
}
