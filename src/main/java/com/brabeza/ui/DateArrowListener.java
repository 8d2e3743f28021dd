package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Opens or closes the date combo from its arrow button. */
class DateArrowListener implements ActionListener {

    private final HomeTab tab;

    DateArrowListener(HomeTab tab) {
        this.tab = tab;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        HomeTab.toggleEntryPopup(tab, e);
    }
}
