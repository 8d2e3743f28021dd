/*
 * Switches printing to portrait: marks the toolbar, refreshes its borders, then stores the
 * orientation in the shared print settings.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Turns the print orientation to portrait.
 */
class PortraitAction extends AbstractAction {
    private final OrientationToolBar toolBar;

    PortraitAction(OrientationToolBar toolBar, String name, Icon icon) {
        super(name, icon);
        this.toolBar = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        OrientationToolBar.setOrientationOf(toolBar, PageOrientation.PORTRAIT);
        OrientationToolBar.updateBordersOf(toolBar);
        // Passing true makes PrintSettings notify each registered listener, such as an open
        // preview frame.
        PrintSettings.getInstance().setOrientation(PageOrientation.PORTRAIT, true);
    }
}
