package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Shows the first popup menu from the quick-access bar; in the print preview, prints the pages. */
class UndoListener implements ActionListener {

    private final RibbonPanel3 ribbon;
    private final PreviewToolBar toolbar;

    UndoListener(RibbonPanel3 ribbon) {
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
        RibbonPanel3.showFirstMenu(ribbon, e);
    }
}
