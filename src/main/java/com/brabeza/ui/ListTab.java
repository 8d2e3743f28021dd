package com.brabeza.ui;

/**
 * A tab that shows a list with its own entry commands; the ribbon's list group works on such a tab only.
 */
public interface ListTab extends ContentTab {

    /** Runs the command of the selected entry. */
    void runListAction();

    /** Edits the selected entry. */
    void editListEntry();
}
