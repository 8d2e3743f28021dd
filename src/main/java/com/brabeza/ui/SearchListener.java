package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Starts a search with the text of the ribbon search box. */
class SearchListener implements ActionListener {

    private final Ribbon ribbon;

    SearchListener(Ribbon ribbon) {
        this.ribbon = ribbon;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Ribbon.searchAction(ribbon, e);
    }
}
