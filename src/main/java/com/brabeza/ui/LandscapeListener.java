/*
 * Passes a landscape click, with its ribbon, to Ribbon.setLandscape, which does the switching.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Selects landscape orientation in the print preview. */
class LandscapeListener implements ActionListener {

    private final Ribbon ribbon;

    LandscapeListener(Ribbon ribbon) {
        this.ribbon = ribbon;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Ribbon.setLandscape(ribbon, e);
    }
}
