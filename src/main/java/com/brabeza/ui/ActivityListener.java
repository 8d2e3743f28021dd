package com.brabeza.ui;

import com.brabeza.Account;

/**
 * Told when the shown project or task changes.
 */
public interface ActivityListener {

    /** The project (and with it the current task) changed. */
    void onProjectChanged(Project project);

    /** A task was selected. */
    void onActivitySelected(Account account);
}
