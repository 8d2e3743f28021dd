/*
 * Relays a window-button action to a static method of its ribbon, which receives both the ribbon
 * and the unchanged event.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Closes the application from the window buttons. */
class ExitListener implements ActionListener {

    private final Ribbon ribbon;

    ExitListener(Ribbon ribbon) {
        this.ribbon = ribbon;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Ribbon.exitApplication(ribbon, e);
    }
}
