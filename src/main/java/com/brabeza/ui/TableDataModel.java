/*
 * Shows a TableDataSet in a JTable: rows and cells come straight from the data set, while load
 * rebuilds the column list, so no column shows before load runs.
 */
package com.brabeza.ui;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Table model of a result table over a TableDataSet.
 */
public class TableDataModel extends AbstractTableModel {
    private final TableDataSet dataSet;
    private final Vector<ColumnSpec> columns = new Vector<ColumnSpec>();

    public TableDataModel(TableDataSet dataSet) {
        this.dataSet = dataSet;
    }

    /** Shows the given number of columns of the data set. */
    public void load(int columnCount) {
        // load(3) gives columns 0, 1 and 2, each ColumnSpec built from its index twice; the
        // structure event makes the table rebuild its columns.
        columns.clear();
        for (int i = 0; i < columnCount; i++) {
            columns.add(new ColumnSpec(i, Integer.valueOf(i)));
        }
        fireTableStructureChanged();
    }

    public ColumnSpec getColumnSpec(int column) {
        return columns.get(column);
    }

    @Override
    public int getColumnCount() {
        return columns.size();
    }

    @Override
    public int getRowCount() {
        // A null data set gives zero rows, so the table asks for no cells.
        return null == dataSet ? 0 : dataSet.getRowCount();
    }

    @Override
    public Object getValueAt(int row, int column) {
        return dataSet.getValueAt(row, column);
    }
}
