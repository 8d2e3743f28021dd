package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Opens or closes the level combo from its arrow button. */
class LevelArrowListener implements ActionListener {

    private final HomeTab tab;

    LevelArrowListener(HomeTab tab) {
        this.tab = tab;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        HomeTab.toggleGroupPopup(tab, e);
    }
}
