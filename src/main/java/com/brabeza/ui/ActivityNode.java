/*
 * Draws one task as a white box with its id and name (fields 0 and 1) on the first text line and
 * the dates in fields 2 and 3 on the next two. The border turns blue and three pixels wide while
 * highlighted is set.
 */
package com.brabeza.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Date;

import javax.swing.JComponent;

import com.brabeza.Account;

/**
 * One task of the network diagram: a box with its id, name, start and finish.
 */
public class ActivityNode extends JComponent {
    /** the node last highlighted */
    public static ActivityNode selectedNode = null;

    public boolean highlighted = false;
    private final Account account;

    public ActivityNode(Account account) {
        this.account = account;
    }

    public Account getAccount() {
        return account;
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        // Minus one so that the right and bottom edges of the border fall inside the component.
        int w = getWidth() - 1;
        int h = getHeight() - 1;
        g2.setColor(Color.WHITE);
        g2.fillRect(0, 0, w, h);
        g2.setColor(highlighted ? Color.BLUE : Color.BLACK);
        g2.setStroke(new BasicStroke(highlighted ? 3f : 1f));
        g2.drawRect(0, 0, w, h);
        g2.setColor(Color.BLACK);
        int line = g2.getFontMetrics().getHeight();
        int y = line;
        g2.drawString(String.valueOf(account.getField(0)) + "  " + String.valueOf(account.getField(1)), 4, y);
        for (int field : new int[] {2, 3}) {
            Object value = account.getField(field);
            // The line advances even when the value is no Date, so a missing start leaves a blank
            // line and the finish stays on the third line.
            y += line;
            if (value instanceof Date) {
                g2.drawString(DateFormatter.formatDate((Date) value), 4, y);
            }
        }
    }
}
