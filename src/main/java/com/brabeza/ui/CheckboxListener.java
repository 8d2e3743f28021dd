package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Passes the check box state on to the filter bar. */
class CheckboxListener implements ActionListener {

    private final HomeTab tab;

    CheckboxListener(HomeTab tab) {
        this.tab = tab;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        HomeTab.applyCheckboxState(tab, e);
    }
}
