package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Shows the page list of the print preview. */
class DefaultListener implements ActionListener {

    private final RibbonPanel3 ribbon;

    DefaultListener(RibbonPanel3 ribbon) {
        this.ribbon = ribbon;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel3.showPageList(ribbon, e);
    }
}
