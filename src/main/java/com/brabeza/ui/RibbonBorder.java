package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * A one-pixel border whose top, left, bottom and right edges have their own colours, with an optional corner arc.
 */
public class RibbonBorder extends AbstractBorder {

    private final Ribbon ribbon;
    private final int arc;
    private final Color[] edges;

    public RibbonBorder(Ribbon ribbon, int arc, Color top, Color left, Color bottom, Color right) {
        this.ribbon = ribbon;
        this.arc = arc;
        this.edges = new Color[]{top, left, bottom, right};
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        paintEdges(g, x, y, width, height, arc, edges);
    }

    @Override
    public Insets getBorderInsets(Component c) {
        return new Insets(1, 1, 1, 1);
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        insets.set(1, 1, 1, 1);
        return insets;
    }

    /** Draws the four edges of a rectangle in the given colours (top, left, bottom, right), shortened by the arc. */
    static void paintEdges(Graphics g, int x, int y, int width, int height, int arc, Color[] edges) {
        int r = Math.max(arc / 2, 0);
        int x2 = x + width - 1;
        int y2 = y + height - 1;
        g.setColor(edges[0]);
        g.drawLine(x + r, y, x2 - r, y);
        g.setColor(edges[1]);
        g.drawLine(x, y + r, x, y2 - r);
        g.setColor(edges[2]);
        g.drawLine(x + r, y2, x2 - r, y2);
        g.setColor(edges[3]);
        g.drawLine(x2, y + r, x2, y2 - r);
    }
}
