/*
 * Hands each action event, together with the ribbon given at construction, to the static
 * Ribbon.toggleMaximize.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Maximises or restores the main window. */
class MaximizeListener implements ActionListener {

    /**
     * Fixed at construction.
     */
    private final Ribbon ribbon;

    MaximizeListener(Ribbon ribbon) {
        this.ribbon = ribbon;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Ribbon.toggleMaximize(ribbon, e);
    }
}
