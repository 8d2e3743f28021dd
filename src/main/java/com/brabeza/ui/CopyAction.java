package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The copy event of a tab's table (the table's own copy key): copies the selected cells through the tab.
 */
class CopyAction extends AbstractAction {

    private final SelectionSupport tab;

    CopyAction(SelectionSupport tab) {
        this.tab = tab;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        tab.copySelection();
    }
}
