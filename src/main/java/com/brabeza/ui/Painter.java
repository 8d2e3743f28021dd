package com.brabeza.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.LinkedList;

/**
 * A recorded list of drawing steps, replayed by {@link #paint(Graphics2D)}.
 * Each step is appended, or put in front of the others when first is true.
 */
public class Painter {

    /** One recorded drawing step. */
    private interface Step {
        void run(Graphics2D g);
    }

    private final LinkedList<Step> steps = new LinkedList<Step>();

    public Painter() {
    }

    private void add(boolean first, Step step) {
        if (first) {
            steps.addFirst(step);
        } else {
            steps.addLast(step);
        }
    }

    public void clear() {
        steps.clear();
    }

    public void setColor(boolean first, final Color color) {
        add(first, g -> g.setColor(color));
    }

    public void setFont(boolean first, final Font font) {
        add(first, g -> g.setFont(font));
    }

    public void drawLine(boolean first, float x1, float y1, float x2, float y2) {
        add(first, g -> g.draw(new Line2D.Float(x1, y1, x2, y2)));
    }

    public void drawRect(boolean first, float x, float y, float width, float height) {
        add(first, g -> g.draw(new Rectangle2D.Float(x, y, width, height)));
    }

    public void fillRect(boolean first, float x, float y, float width, float height) {
        add(first, g -> g.fill(new Rectangle2D.Float(x, y, width, height)));
    }

    public void drawString(boolean first, final String text, float x, float y) {
        add(first, g -> g.drawString(text, x, y));
    }

    /** Replays the recorded steps. */
    public void paint(Graphics2D g) {
        for (Step step : steps) {
            step.run(g);
        }
    }
}
