package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Shows the next task in the task details.
 */
class NextActivityAction extends AbstractAction {

    NextActivityAction(String name) {
        super(name);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ActivityDetailsPanel.showNextActivity();
    }
}
