package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Context menu item of a DataTablePanel: drops the links of all columns.
 */
public class ClearColumnLinksAction extends AbstractAction {

    private final DataTablePanel panel;
    private final SelectionHandler handler;

    public ClearColumnLinksAction(DataTablePanel panel, String label, SelectionHandler handler) {
        super(label);
        this.panel = panel;
        this.handler = handler;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        handler.clear();
        DataTablePanel.notifyTableChanged(panel);
    }
}
