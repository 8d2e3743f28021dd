package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Selects landscape orientation in the print preview. */
class LandscapeListener implements ActionListener {

    private final RibbonPanel3 ribbon;

    LandscapeListener(RibbonPanel3 ribbon) {
        this.ribbon = ribbon;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel3.setLandscape(ribbon, e);
    }
}
