package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Zooms the active view's time scale in: the first button of the zoom group. */
class ZoomInListener implements ActionListener {

    private final HomeTab tab;

    ZoomInListener(HomeTab tab) {
        this.tab = tab;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        HomeTab.handleNavigation(tab, e);
    }
}
