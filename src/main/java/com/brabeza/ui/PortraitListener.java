/*
 * Forwards a button action, with its event, to the ribbon's static portrait handler for the ribbon
 * given at construction.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Selects portrait orientation in the print preview. */
class PortraitListener implements ActionListener {

    private final Ribbon ribbon;

    PortraitListener(Ribbon ribbon) {
        this.ribbon = ribbon;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Ribbon.setPortrait(ribbon, e);
    }
}
