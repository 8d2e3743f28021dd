package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;

/**
 * Context menu item of a DataTablePanel: selects every cell of a column (by its model index), ready to be copied.
 */
public class SelectColumnAction extends AbstractAction {

    private final DataTablePanel panel;
    private final int modelColumn;

    public SelectColumnAction(DataTablePanel panel, String label, int modelColumn) {
        super(label);
        this.panel = panel;
        this.modelColumn = modelColumn;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JTable table = panel.getTable();
        int column = table.convertColumnIndexToView(modelColumn);
        if (column < 0 || table.getRowCount() == 0) {
            return;
        }
        table.setColumnSelectionInterval(column, column);
        table.setRowSelectionInterval(0, table.getRowCount() - 1);
    }
}
