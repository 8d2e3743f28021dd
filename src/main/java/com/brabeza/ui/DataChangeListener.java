package com.brabeza.ui;

import java.util.List;

import com.brabeza.Account;
import com.brabeza.Item;

/**
 * Listener of the {@link Dispatcher}: told when a document is loaded or cleared and when rows or items change.
 */
public interface DataChangeListener {
    /** A document has been loaded. */
    void onDataLoaded();

    /** The document has been closed. */
    void onDataCleared();

    /** Rows have been added below a parent row. */
    void accountsChanged(Account parent, List<Account> list);

    /** The items of the document have changed. */
    void itemsChanged(List<Item> items);
}
