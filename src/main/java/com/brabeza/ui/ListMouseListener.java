package com.brabeza.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Runs the action of the entry clicked in the action list. */
class ListMouseListener extends MouseAdapter {

    private final ButtonListPanel panel;

    ListMouseListener(ButtonListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        ButtonListPanel.runSelectedActionFor(panel, e);
    }
}
