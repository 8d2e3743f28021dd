/*
 * Hands each action event, together with the ribbon given at construction, to the static
 * Ribbon.minimizeWindow.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Minimises the main window. */
class MinimizeListener implements ActionListener {

    private final Ribbon ribbon;

    MinimizeListener(Ribbon ribbon) {
        this.ribbon = ribbon;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Ribbon.minimizeWindow(ribbon, e);
    }
}
