package com.brabeza.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Opens the links menu of the notes on the platform's popup gesture.
 */
class ActivityMouseListener extends MouseAdapter {

    @Override
    public void mousePressed(MouseEvent e) {
        if (e.isPopupTrigger()) {
            ActivityDetailsPanel.openContextMenu(e);
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger()) {
            ActivityDetailsPanel.openContextMenu(e);
        }
    }
}
