package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Shows the page list of the print preview. */
class PageListListener implements ActionListener {

    private final Ribbon ribbon;

    PageListListener(Ribbon ribbon) {
        this.ribbon = ribbon;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Ribbon.showPageList(ribbon, e);
    }
}
