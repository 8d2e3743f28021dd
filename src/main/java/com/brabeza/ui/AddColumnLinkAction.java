package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Context menu item of a DataTablePanel: chooses a value of a column in the value selection dialog and keeps it as
 * the column's link.
 */
public class AddColumnLinkAction extends AbstractAction {

    private final DataTablePanel panel;
    private final int column;
    private final SelectionHandler handler;

    public AddColumnLinkAction(DataTablePanel panel, String label, int column, SelectionHandler handler) {
        super(label);
        this.panel = panel;
        this.column = column;
        this.handler = handler;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ValueSelectionDialog.present(panel.getModel(), column);
        if (1 == ValueSelectionDialog.result && null != ValueSelectionDialog.getSelectedValue()) {
            handler.setLink(column, ValueSelectionDialog.getSelectedValue());
            DataTablePanel.notifyTableChanged(panel);
        }
    }
}
