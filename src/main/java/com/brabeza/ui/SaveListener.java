package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Runs the primary menu command from the quick-access bar. */
class SaveListener implements ActionListener {

    private final Ribbon ribbon;

    SaveListener(Ribbon ribbon) {
        this.ribbon = ribbon;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Ribbon.invokeQuickSave(ribbon, e);
    }
}
