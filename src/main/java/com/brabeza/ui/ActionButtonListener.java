/*
 * Action listener that passes each button press, with the panel given at construction, to
 * ButtonListPanel.releaseFocusFor, which does all the work.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Closes the action list. */
class ActionButtonListener implements ActionListener {

    private final ButtonListPanel panel;

    ActionButtonListener(ButtonListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ButtonListPanel.releaseFocusFor(panel, e);
    }
}
