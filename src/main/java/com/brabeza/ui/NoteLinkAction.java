package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Opens one link (a file or an address) named in a task's notes.
 */
class NoteLinkAction extends AbstractAction {
    private final String link;

    NoteLinkAction(String name, String link, String description) {
        super(name);
        this.link = link;
        putValue(Action.SHORT_DESCRIPTION, description);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        AppUtils.isValidFile(link);
    }
}
