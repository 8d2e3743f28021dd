package com.brabeza.ui;

import java.util.ArrayList;
import java.util.List;

import com.brabeza.Account;
import com.brabeza.Item;

/**
 * Passes document events on to every registered listener.
 */
public class Dispatcher {
    private static final Dispatcher instance = new Dispatcher();

    private final List<DataChangeListener> listeners = new ArrayList<DataChangeListener>();

    public static Dispatcher getInstance() {
        return instance;
    }

    public synchronized void addListener(DataChangeListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(DataChangeListener listener) {
        listeners.remove(listener);
    }

    private synchronized List<DataChangeListener> snapshot() {
        return new ArrayList<DataChangeListener>(listeners);
    }

    /** Tells the listeners that a document has been loaded. */
    public void onDataLoaded() {
        for (DataChangeListener l : snapshot()) {
            l.onDataLoaded();
        }
    }

    /** Tells the listeners that the document has been closed. */
    public void onDataCleared() {
        for (DataChangeListener l : snapshot()) {
            l.onDataCleared();
        }
    }

    /** Tells the listeners that rows have been added below a parent row. */
    public void accountsChanged(Account parent, List<Account> list) {
        for (DataChangeListener l : snapshot()) {
            l.accountsChanged(parent, list);
        }
    }

    /** Tells the listeners that the items of the document have changed. */
    public void itemsChanged(List<Item> items) {
        for (DataChangeListener l : snapshot()) {
            l.itemsChanged(items);
        }
    }
}
