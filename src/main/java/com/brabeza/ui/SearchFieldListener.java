package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Starts a search when Enter is pressed in the ribbon search box. */
class SearchFieldListener implements ActionListener {

    private final Ribbon ribbon;

    SearchFieldListener(Ribbon ribbon) {
        this.ribbon = ribbon;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Ribbon.searchText(ribbon, e);
    }
}
