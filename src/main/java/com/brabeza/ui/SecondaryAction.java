package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Shows the next task in the task details.
 */
class SecondaryAction extends AbstractAction {

    SecondaryAction(String name) {
        super(name);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ActivityDetailsPanel.showNextActivity();
    }
}
