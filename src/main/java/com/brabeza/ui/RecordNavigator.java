package com.brabeza.ui;

import com.brabeza.Account;

/**
 * A view that can bring one of its records into sight.
 */
public interface RecordNavigator {

    /** Marks the record with the given id; when update is set, scrolls to it and selects it. */
    void scrollToRow(Integer id, boolean update);

    /** Selects the given record in the filtered rows. */
    void selectEntry(Account entry);
}
