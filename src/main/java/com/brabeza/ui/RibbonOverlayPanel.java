package com.brabeza.ui;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The strip under the ribbon groups; it is painted by {@link RibbonPanel3#paintBottomBar(Graphics)}.
 */
public class RibbonOverlayPanel extends JPanel {

    private final RibbonPanel3 ribbon;

    public RibbonOverlayPanel(RibbonPanel3 ribbon) {
        super();
        this.ribbon = ribbon;
    }

    @Override
    protected void paintComponent(Graphics g) {
        ribbon.paintBottomBar(g);
    }
}
