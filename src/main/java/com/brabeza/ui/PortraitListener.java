package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Selects portrait orientation in the print preview. */
class PortraitListener implements ActionListener {

    private final RibbonPanel3 ribbon;

    PortraitListener(RibbonPanel3 ribbon) {
        this.ribbon = ribbon;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel3.setPortrait(ribbon, e);
    }
}
