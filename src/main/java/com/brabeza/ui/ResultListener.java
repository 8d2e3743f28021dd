package com.brabeza.ui;

import com.brabeza.Account;
import com.brabeza.Dataset;

/**
 * A view that shows a document and can be pointed at one of its records.
 */
public interface ResultListener {

    /** Shows the given document. */
    void load(Dataset data) throws OutOfMemoryError, Exception;

    /** Shows the given record. */
    void handleEvent(Account entry);
}
