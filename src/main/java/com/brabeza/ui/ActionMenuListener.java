/*
 * Action listener that passes each press, with the tab given at construction, to
 * HomeTab.showMenuAtButton, which does all the work.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Opens the action list under its button. */
class ActionMenuListener implements ActionListener {

    private final HomeTab tab;

    ActionMenuListener(HomeTab tab) {
        this.tab = tab;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        HomeTab.showMenuAtButton(tab, e);
    }
}
