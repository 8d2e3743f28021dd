package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Opens or closes the type combo from its arrow button. */
class TypeArrowListener implements ActionListener {

    private final HomeTab tab;

    TypeArrowListener(HomeTab tab) {
        this.tab = tab;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        HomeTab.toggleSortPopup(tab, e);
    }
}
