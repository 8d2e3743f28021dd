package com.brabeza.ui;

import java.awt.Color;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.Painter;

/**
 * The painter of the dark theme for tabbed panes: draws the top, left, bottom and right edges in their colours.
 */
public class DarkTabbedPanePainter implements Painter<JComponent> {

    private final int arc;
    private final Color[] edges;

    public DarkTabbedPanePainter(int arc, Color top, Color left, Color bottom, Color right) {
        this.arc = arc;
        this.edges = new Color[]{top, left, bottom, right};
    }

    @Override
    public void paint(Graphics2D g, JComponent object, int width, int height) {
        RibbonBorder.paintEdges(g, 0, 0, width, height, arc, edges);
    }
}
