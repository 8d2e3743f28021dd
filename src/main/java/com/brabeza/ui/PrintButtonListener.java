package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Runs the command of the print entry of the second menu. */
class PrintButtonListener implements ActionListener {

    private final RibbonMenuSecond menu;

    PrintButtonListener(RibbonMenuSecond menu) {
        this.menu = menu;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonMenuSecond.onPrintClicked(menu, e);
    }
}
