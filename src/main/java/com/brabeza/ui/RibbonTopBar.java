package com.brabeza.ui;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The top bar of the ribbon; its background is painted by {@link RibbonPanel3#paintTopBar(Graphics)}.
 */
public class RibbonTopBar extends JPanel {

    private final RibbonPanel3 ribbon;

    public RibbonTopBar(RibbonPanel3 ribbon) {
        super();
        this.ribbon = ribbon;
    }

    @Override
    protected void paintComponent(Graphics g) {
        ribbon.paintTopBar(g);
    }
}
