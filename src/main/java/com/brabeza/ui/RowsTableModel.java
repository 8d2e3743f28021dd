package com.brabeza.ui;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * A details table of fixed columns whose rows a subclass fills; a row may hold values after the shown columns.
 */
public abstract class RowsTableModel extends AbstractTableModel {
    private final String[] columnNames;
    protected final Vector<Vector<Object>> rows = new Vector<Vector<Object>>();

    protected RowsTableModel(ActivityDetailsPanel activityDetailsPanel, String... columnNames) {
        this.columnNames = columnNames;
        addTableModelListener(activityDetailsPanel);
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    @Override
    public Object getValueAt(int row, int column) {
        return rows.elementAt(row).elementAt(column);
    }
}
