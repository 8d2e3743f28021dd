package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Runs the menu command of the first document entry of the application menu. */
class HtmlExportClickHandler implements ActionListener {

    private final RibbonMenu menu;

    HtmlExportClickHandler(RibbonMenu menu) {
        this.menu = menu;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonMenu.forwardHtmlExport(menu, e);
    }
}
