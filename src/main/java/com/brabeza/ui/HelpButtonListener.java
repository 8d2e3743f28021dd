package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Runs the help command of the first entry of the second menu. */
class HelpButtonListener implements ActionListener {

    private final RibbonMenuSecond menu;

    HelpButtonListener(RibbonMenuSecond menu) {
        this.menu = menu;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonMenuSecond.onHelpClicked(menu, e);
    }
}
