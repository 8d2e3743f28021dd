package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Runs the file menu command from the quick-access bar. */
class OpenListener implements ActionListener {

    private final Ribbon ribbon;

    OpenListener(Ribbon ribbon) {
        this.ribbon = ribbon;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Ribbon.invokeQuickOpen(ribbon, e);
    }
}
