/*
 * Switches printing to landscape. It sets the orientation on the orientation toolbar and updates
 * that toolbar's borders. It then stores landscape in the shared PrintSettings instance.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Turns the print orientation to landscape.
 */
class LandscapeAction extends AbstractAction {
    private final OrientationToolBar toolBar;

    LandscapeAction(OrientationToolBar toolBar, String name, Icon icon) {
        super(name, icon);
        this.toolBar = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        OrientationToolBar.setOrientationOf(toolBar, PageOrientation.LANDSCAPE);
        OrientationToolBar.updateBordersOf(toolBar);
        PrintSettings.getInstance().setOrientation(PageOrientation.LANDSCAPE, true);
    }
}
