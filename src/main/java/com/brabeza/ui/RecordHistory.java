package com.brabeza.ui;

import java.util.LinkedList;

import com.brabeza.Account;

/**
 * The records the user has opened, most recent last.
 */
public class RecordHistory {

    private static final RecordHistory instance = new RecordHistory();

    private final LinkedList<Account> records = new LinkedList<>();

    /** Returns the one history. */
    public static RecordHistory getInstance() {
        return instance;
    }

    /** Adds a record at the end of the history. */
    public void add(Account record) {
        records.remove(record);
        records.add(record);
    }
}
