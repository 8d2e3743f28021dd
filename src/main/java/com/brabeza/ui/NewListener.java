package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Runs the document menu command from the quick-access bar. */
class NewListener implements ActionListener {

    private final Ribbon ribbon;

    NewListener(Ribbon ribbon) {
        this.ribbon = ribbon;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Ribbon.invokeQuickNew(ribbon, e);
    }
}
