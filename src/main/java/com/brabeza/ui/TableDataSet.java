package com.brabeza.ui;

import java.util.HashSet;
import java.util.Vector;

/**
 * Rows of a result table, their column descriptions and the keys marked among them.
 */
public class TableDataSet {
    public static int flag;
    public static int controlFlag;

    private final Vector<Object[]> rows = new Vector<Object[]>();
    private final Vector<Object> rowObjects = new Vector<Object>();
    private final HashSet<String> marked = new HashSet<String>();

    /** Adds a row: the object it stands for and its cell values. */
    public void addRow(Object rowObject, Object[] values) {
        rowObjects.add(rowObject);
        rows.add(values);
    }

    public int getRowCount() {
        return rows.size();
    }

    public Object getValueAt(int row, int column) {
        Object[] values = rows.get(row);
        return column < values.length ? values[column] : null;
    }

    public Object getRowObject(int row) {
        return rowObjects.get(row);
    }

    public ColumnInfo getColumnInfo(int column) {
        return ColumnInfo.forModelIndex(column);
    }

    public void setMarked(String key, boolean state) {
        if (state) {
            marked.add(key);
        } else {
            marked.remove(key);
        }
    }

    public boolean isMarked(String key) {
        return marked.contains(key);
    }
}
