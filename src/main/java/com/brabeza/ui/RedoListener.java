package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Shows the second popup menu from the quick-access bar; in the print preview, closes the preview. */
class RedoListener implements ActionListener {

    private final RibbonPanel3 ribbon;
    private final PreviewToolBar toolbar;

    RedoListener(RibbonPanel3 ribbon) {
        this.ribbon = ribbon;
        this.toolbar = null;
    }

    RedoListener(PreviewToolBar toolbar) {
        this.ribbon = null;
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (toolbar != null) {
            PreviewToolBar.closePreviewFor(toolbar);
            return;
        }
        RibbonPanel3.showSecondMenu(ribbon, e);
    }
}
