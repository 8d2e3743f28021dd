package com.brabeza.ui;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Dataset;
import com.brabeza.Item;

/**
 * The table model of the resource sheet (view 1): one row per resource of the document, the columns of
 * {@link ColumnInfo}. Over-allocated resources are the ones not marked.
 */
public class ItemTableModel extends AbstractTableModel {

    private TableDataSet dataSet = new TableDataSet();

    /** Shows the resources of a document. */
    public void load(Dataset data) {
        TableDataSet rows = new TableDataSet();
        if (null != data) {
            for (Item item : data.getItems()) {
                Object[] values = new Object[ColumnInfo.FIELDS.length];
                for (int i = 0; i < values.length; i++) {
                    values[i] = item.getResource().get(ColumnInfo.FIELDS[i]);
                }
                rows.addRow(item, values);
                rows.setMarked(item.getKey(), !item.getResource().getOverAllocated());
            }
        }
        dataSet = rows;
        fireTableDataChanged();
    }

    /** Returns the rows as a data set, for the cell renderer. */
    public TableDataSet getDataSet() {
        return dataSet;
    }

    @Override
    public int getRowCount() {
        return dataSet.getRowCount();
    }

    @Override
    public int getColumnCount() {
        return ColumnInfo.FIELDS.length;
    }

    @Override
    public String getColumnName(int column) {
        return getColumnInfo(column).title;
    }

    @Override
    public Object getValueAt(int row, int column) {
        if (row < 0 || row >= getRowCount()) {
            return null;
        }
        return dataSet.getValueAt(row, column);
    }

    /** Returns the description of a column. */
    public ColumnInfo getColumnInfo(int column) {
        return dataSet.getColumnInfo(column);
    }

    /** Returns the resource of a row, or null. */
    public Item getItem(int row) {
        if (row < 0 || row >= getRowCount()) {
            return null;
        }
        return (Item) dataSet.getRowObject(row);
    }
}
