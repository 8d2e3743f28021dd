package com.brabeza.ui;

import javax.swing.AbstractAction;
import javax.swing.JButton;

/**
 * An entry of the action list: a button carrying its action; its text is what the list shows.
 */
class ListActionButton extends JButton {

    private final ButtonListPanel panel;

    ListActionButton(ButtonListPanel panel, AbstractAction action) {
        super(action);
        this.panel = panel;
    }

    @Override
    public String toString() {
        return getText();
    }
}
