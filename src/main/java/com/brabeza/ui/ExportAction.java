/*
 * Writes the panel's table to a text file chosen through ExportFileChooser with format 1. The file
 * gets a header line of column names, then one line per row with cells separated by tabs. Dates
 * use the default locale's date format, null cells are left empty, and other values use their
 * string form.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.DateFormat;
import java.util.Date;

/**
 * The export button of a TablePanel: writes the table to a text file, one line per row, cells separated by tabs.
 */
public class ExportAction implements ActionListener {

    private final TablePanel panel;

    public ExportAction(TablePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        FileOutputStream output = ExportFileChooser.open(1);
        // Null means the prompt was cancelled or the file could not be opened, so nothing is
        // written.
        if (null == output) {
            return;
        }
        DataTable table = panel.getTable();
        DateFormat dateFormat = DateFormat.getDateInstance();
        // Try-with-resources closes the print stream, and with it the file output, even if writing
        // a row throws.
        try (PrintStream stream = new PrintStream(output)) {
            StringBuilder line = new StringBuilder();
            for (int column = 0; column < table.getColumnCount(); column++) {
                if (column > 0) {
                    line.append('\t');
                }
                line.append(table.getColumnName(column));
            }
            stream.println(line);
            for (int row = 0; row < table.getRowCount(); row++) {
                // One builder is reused, so resetting its length keeps the previous row out of
                // this line.
                line.setLength(0);
                for (int column = 0; column < table.getColumnCount(); column++) {
                    if (column > 0) {
                        line.append('\t');
                    }
                    Object value = table.getValueAt(row, column);
                    if (value instanceof Date) {
                        line.append(dateFormat.format((Date) value));
                    } else if (null != value) {
                        line.append(value);
                    }
                }
                stream.println(line);
            }
        }
    }
}
