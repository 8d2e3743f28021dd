package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Closes the application from the window buttons. */
class ZoomOutListener implements ActionListener {

    private final RibbonPanel3 ribbon;

    ZoomOutListener(RibbonPanel3 ribbon) {
        this.ribbon = ribbon;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel3.exitApplication(ribbon, e);
    }
}
