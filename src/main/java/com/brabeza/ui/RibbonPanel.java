package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.FocusListener;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

/**
 * A ribbon panel that can be shown in a {@link RibbonPopupMenu}: the menus, the action lists and the Home tab groups.
 */
public class RibbonPanel extends JPanel {

    /** Opaque mode flag; 0 on the normal path. */
    public static int mode = 0;
    /** Opaque flag of the duplicate check in the action list; 0 on the normal path. */
    public static int loopGuard = 0;
    /** Opaque layout flag read by the ribbon; 0 on the normal path. */
    public static int flag = 0;
    /** Opaque layout flag read by the second menu; 0 on the normal path. */
    public static int layoutFlag = 0;

    /** The popup that shows this panel, or null. */
    public RibbonPopupMenu popupMenu;

    private boolean active = true;

    public RibbonPanel() {
        super();
    }

    /** Sets the popup that shows this panel. */
    public void setPopupMenu(RibbonPopupMenu popupMenu) {
        this.popupMenu = popupMenu;
        if (popupMenu != null) {
            popupMenu.setContent(this);
        }
    }

    /** Returns the listener that closes this panel's popup when told that the focus was lost, or null. */
    public FocusListener getFocusListener() {
        return popupMenu;
    }

    /** Marks whether the panel is shown in place (true) or only through its popup (false). */
    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    /** Called when the panel is placed into the given parent panel; subclasses may hand it extra parts. */
    public void attachSlots(RibbonPanel parent) {
    }

    /** The event the given menu item fires itself, for forwarding a ribbon click to the item's command. */
    public static ActionEvent itemEvent(AbstractButton item) {
        return new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getActionCommand());
    }
}
