package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Opens or closes the resource combo from its arrow button. */
class ResourceArrowListener implements ActionListener {

    private final HomeTab tab;

    ResourceArrowListener(HomeTab tab) {
        this.tab = tab;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        HomeTab.toggleSecondaryPopup(tab, e);
    }
}
