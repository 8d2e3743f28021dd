package com.brabeza.ui;

import com.brabeza.Account;

/**
 * What the details view (view 5) is opened with from a DataTablePanel: the panel and the model index of its current
 * record.
 */
public class TabSelection {

    private final DataTablePanel panel;
    private final int index;

    public TabSelection(DataTablePanel panel, int index) {
        this.panel = panel;
        this.index = index;
    }

    /** Returns the panel the record was chosen in. */
    public DataTablePanel getPanel() {
        return panel;
    }

    /** Returns the model index of the record. */
    public int getIndex() {
        return index;
    }

    /** Returns the record, or null. */
    public Account getRecord() {
        return (index < 0) ? null : panel.getModel().getRecord(index);
    }
}
