/*
 * Holds a panel, a selection handler and a column index fixed at construction, and on action asks
 * the handler to drop that column's link.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Context menu item of a DataTablePanel: drops the link of a column.
 */
public class RemoveColumnLinkAction extends AbstractAction {

    private final DataTablePanel panel;
    private final SelectionHandler handler;
    private final int column;

    public RemoveColumnLinkAction(DataTablePanel panel, String label, SelectionHandler handler, int column) {
        super(label);
        this.panel = panel;
        this.handler = handler;
        this.column = column;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The link is removed first so that the panel's change notice redraws the table without
        // it.
        handler.removeLink(column);
        DataTablePanel.notifyTableChanged(panel);
    }
}
