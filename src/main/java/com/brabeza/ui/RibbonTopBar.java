package com.brabeza.ui;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The top bar of the ribbon; its background is painted by {@link Ribbon#paintTopBar(Graphics)}.
 */
public class RibbonTopBar extends JPanel {

    private final Ribbon ribbon;

    public RibbonTopBar(Ribbon ribbon) {
        super();
        this.ribbon = ribbon;
    }

    @Override
    protected void paintComponent(Graphics g) {
        ribbon.paintTopBar(g);
    }
}
