package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;

/**
 * Context menu item of a DataTablePanel: takes a column (by its place in the view) out of the table and keeps the
 * new layout.
 */
public class HideColumnAction extends AbstractAction {

    private final DataTablePanel panel;
    private final int viewColumn;

    public HideColumnAction(DataTablePanel panel, String label, int viewColumn) {
        super(label);
        this.panel = panel;
        this.viewColumn = viewColumn;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JTable table = panel.getTable();
        if (viewColumn < 0 || viewColumn >= table.getColumnCount()) {
            return;
        }
        table.removeColumn(table.getColumnModel().getColumn(viewColumn));
        panel.saveColumnLayout(true);
    }
}
