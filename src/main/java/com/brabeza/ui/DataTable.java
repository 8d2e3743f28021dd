package com.brabeza.ui;

import java.util.ArrayList;

import javax.swing.event.TableModelEvent;

import com.brabeza.Dataset;

/**
 * The table of the simple table view (view 4): the records of the document in the saved column order.
 */
public class DataTable extends EventTable {

    /** Adds the columns of the saved column order. */
    public void setup() {
        clearColumns();
        ArrayList<Integer> order = UserSettings.getColumnOrder().getValue();
        for (Integer id : order) {
            addColumn(getActivityList().getColumn(id));
        }
    }

    /** Shows the records of a document. */
    public void load(Dataset data) {
        try {
            getActivityList().load(data, true, null);
        } catch (Exception e) {
            MessageDialogs.showError(String.valueOf(e.getMessage()));
        }
        refresh();
    }

    /** Tells the table its rows have changed. */
    public void refresh() {
        tableChanged(new TableModelEvent(getModel()));
        repaint();
    }
}
