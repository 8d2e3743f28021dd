package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Maximises or restores the main window. */
class MaximizeListener implements ActionListener {

    private final RibbonPanel3 ribbon;

    MaximizeListener(RibbonPanel3 ribbon) {
        this.ribbon = ribbon;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel3.toggleMaximize(ribbon, e);
    }
}
