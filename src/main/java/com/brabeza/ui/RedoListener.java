package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Shows the second popup menu from the quick-access bar; in the print preview, closes the preview. */
class RedoListener implements ActionListener {

    private final Ribbon ribbon;
    private final PreviewToolBar toolbar;

    RedoListener(Ribbon ribbon) {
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
        Ribbon.showSecondMenu(ribbon, e);
    }
}
