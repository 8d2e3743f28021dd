package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Shows or hides the ruler of the print preview. */
class RulerListener implements ActionListener {

    private final Ribbon ribbon;

    RulerListener(Ribbon ribbon) {
        this.ribbon = ribbon;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Ribbon.setRulerVisible(ribbon, e);
    }
}
