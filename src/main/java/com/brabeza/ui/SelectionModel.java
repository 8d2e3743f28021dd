package com.brabeza.ui;

import com.brabeza.Account;

/**
 * A holder of a current record that can be moved through the visible records.
 */
public interface SelectionModel {

    /** Makes the given record the current one. */
    void setSelectedRecord(Object record);

    /** Makes the record at the given model index the current one. */
    void setSelectedIndex(int index);

    /** Returns the model index of the current record, -1 if none. */
    int getSelectedIndex();

    /** Returns the current record, or null. */
    Account getSelectedRecord();

    /** Moves to the next visible record and returns it. */
    Account nextRecord();

    /** Moves to the previous visible record and returns it. */
    Account previousRecord();

    /** Tells whether the current record may be changed. */
    boolean isSelectable();
}
