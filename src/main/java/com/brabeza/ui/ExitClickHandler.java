/*
 * Relays the application menu's exit click to a static method of the menu it was built with,
 * passing the event on unchanged.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Exits the application from the application menu. */
class ExitClickHandler implements ActionListener {

    private final RibbonMenu menu;

    ExitClickHandler(RibbonMenu menu) {
        this.menu = menu;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonMenu.forwardExit(menu, e);
    }
}
