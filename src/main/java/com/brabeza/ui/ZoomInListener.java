package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Minimises the main window. */
class ZoomInListener implements ActionListener {

    private final RibbonPanel3 ribbon;

    ZoomInListener(RibbonPanel3 ribbon) {
        this.ribbon = ribbon;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel3.restoreWindow(ribbon, e);
    }
}
