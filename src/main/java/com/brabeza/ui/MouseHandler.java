package com.brabeza.ui;

import java.awt.event.MouseEvent;

import com.brabeza.Account;

/**
 * A view that reacts to the mouse on its tables.
 */
public interface MouseHandler {

    /** Shows the context menu for a popup trigger; true when the event is used up. */
    boolean showContextMenu(MouseEvent mouseEvent);

    /** Handles a drag or move of the mouse; true when the event is used up. */
    boolean handleMouseDrag(MouseEvent mouseEvent);

    /** Handles the release of a button or the exit of the mouse; true when the event is used up. */
    boolean handleMouseRelease(MouseEvent mouseEvent);

    /** Opens the details of a record. */
    void openRecord(Account record);
}
