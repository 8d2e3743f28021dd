package com.brabeza.ui;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the short columns (ids, values) of the task details tables centred.
 */
public class ColumnCellRenderer extends DefaultTableCellRenderer {

    public ColumnCellRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
    }
}
