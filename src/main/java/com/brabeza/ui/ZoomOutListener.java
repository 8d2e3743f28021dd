package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Zooms the active view's time scale out: the second button of the zoom group. */
class ZoomOutListener implements ActionListener {

    private final HomeTab tab;

    ZoomOutListener(HomeTab tab) {
        this.tab = tab;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        HomeTab.handleNavigation(tab, e);
    }
}
