package com.brabeza.ui;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The strip under the ribbon groups; it is painted by {@link Ribbon#paintBottomBar(Graphics)}.
 */
public class RibbonOverlayPanel extends JPanel {

    private final Ribbon ribbon;

    public RibbonOverlayPanel(Ribbon ribbon) {
        super();
        this.ribbon = ribbon;
    }

    @Override
    protected void paintComponent(Graphics g) {
        ribbon.paintBottomBar(g);
    }
}
