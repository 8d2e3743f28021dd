package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Shows or hides the ruler of the print preview. */
class RulerListener implements ActionListener {

    private final RibbonPanel3 ribbon;

    RulerListener(RibbonPanel3 ribbon) {
        this.ribbon = ribbon;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonPanel3.setRulerVisible(ribbon, e);
    }
}
