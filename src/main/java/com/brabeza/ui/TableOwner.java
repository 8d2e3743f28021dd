package com.brabeza.ui;

import javax.swing.JTable;

/**
 * The owner of a result table: it gives the data and the table whose selection a click clears.
 */
public interface TableOwner {

    Object getDataSet();

    JTable getTable();
}
