package com.brabeza.ui;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the cells of a result table.
 */
public class ResultCellRenderer extends DefaultTableCellRenderer {
    private final TableDataModel model;

    public ResultCellRenderer(TableDataModel model) {
        this.model = model;
    }
}
