package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Forwards the second button of the details group to the main frame. */
class DetailsEditListener implements ActionListener {

    private final HomeTab tab;

    DetailsEditListener(HomeTab tab) {
        this.tab = tab;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        HomeTab.forwardTertiaryAction(tab, e);
    }
}
