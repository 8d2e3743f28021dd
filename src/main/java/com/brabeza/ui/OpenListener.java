package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Runs the file menu command from the quick-access bar. */
class OpenListener implements ActionListener {

    private final RibbonPanel3 ribbon;

    OpenListener(RibbonPanel3 ribbon) {
        this.ribbon = ribbon;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel3.invokeFilePathAction(ribbon, e);
    }
}
