package com.brabeza.ui;

import javax.swing.JPanel;

/**
 * The button bar above the table of a TablePanel.
 */
public class TabBar extends JPanel {

    /** The panel the bar belongs to. */
    final TablePanel panel;

    public TabBar(TablePanel panel) {
        this.panel = panel;
    }
}
