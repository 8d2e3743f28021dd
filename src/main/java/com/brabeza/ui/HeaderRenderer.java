package com.brabeza.ui;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the cells of a result table.
 */
public class HeaderRenderer extends DefaultTableCellRenderer {
    private final TableDataModel model;

    public HeaderRenderer(TableDataModel model) {
        this.model = model;
    }
}
