/*
 * Forwards each combo action, with its event, to the home tab's static predecessor-change handler
 * for the tab given at construction.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Switches the predecessor view of the details panel. */
class PredecessorComboListener implements ActionListener {

    private final HomeTab tab;

    PredecessorComboListener(HomeTab tab) {
        this.tab = tab;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        HomeTab.handlePredecessorChange(tab, e);
    }
}
