package com.brabeza.ui;

import javax.swing.JTable;

/**
 * Scrolls the table of a DataTablePanel so that a row is visible.
 */
public class ScrollToRowTask implements Runnable {

    private final DataTablePanel panel;
    private final int row;

    public ScrollToRowTask(DataTablePanel panel, int row) {
        this.panel = panel;
        this.row = row;
    }

    @Override
    public void run() {
        JTable table = panel.getTable();
        if (row >= 0 && row < table.getRowCount()) {
            table.scrollRectToVisible(table.getCellRect(row, 0, true));
        }
    }
}
