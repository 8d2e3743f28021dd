package com.brabeza.ui;

/**
 * A view over the record table model of a data source.
 */
public interface RecordSelector {

    /** Returns the model of the records shown. */
    RecordTableModel getModel();

    /** Returns the data source of the view. */
    com.brabeza.TableLayout getSource();
    /** Returns the table that shows the records. */
    EventTable getTableView();
    /** Returns the filter toolbar of the view. */
    DateFilterToolBar getFilter();
}
