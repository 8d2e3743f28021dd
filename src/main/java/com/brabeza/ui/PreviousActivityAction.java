package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Shows the previous task in the task details.
 */
class PreviousActivityAction extends AbstractAction {

    PreviousActivityAction(String name) {
        super(name);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ActivityDetailsPanel.showPreviousActivity();
    }
}
