package com.brabeza.ui;

import java.util.TimerTask;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Selects a row of the table of a DataTablePanel, on the event thread.
 */
public class SelectRowTask extends TimerTask {

    private final DataTablePanel panel;
    private final int row;

    public SelectRowTask(DataTablePanel panel, int row) {
        this.panel = panel;
        this.row = row;
    }

    @Override
    public void run() {
        SwingUtilities.invokeLater(() -> {
            JTable table = panel.getTable();
            if (row >= 0 && row < table.getRowCount()) {
                table.setRowSelectionInterval(row, row);
            }
        });
    }
}
