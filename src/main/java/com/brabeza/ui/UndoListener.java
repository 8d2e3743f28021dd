package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Shows the first popup menu from the quick-access bar; in the print preview, prints the pages. */
class UndoListener implements ActionListener {

    private final Ribbon ribbon;
    private final PreviewToolBar toolbar;

    UndoListener(Ribbon ribbon) {
        this.ribbon = ribbon;
        this.toolbar = null;
    }

    UndoListener(PreviewToolBar toolbar) {
        this.ribbon = null;
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (toolbar != null) {
            PreviewToolBar.printPagesFor(toolbar);
            return;
        }
        Ribbon.showFirstMenu(ribbon, e);
    }
}
