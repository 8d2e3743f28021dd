/*
 * Paints the label's text turned a quarter counterclockwise so it reads upwards, centred in the
 * component, in place of JLabel's usual horizontal painting.
 */
package com.brabeza.ui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;

/**
 * The title of the ribbon's narrow vertical title bar: the text is drawn turned by a quarter, reading upwards.
 */
public class FallbackTitleLabel extends JLabel {

    private final Ribbon ribbon;

    public FallbackTitleLabel(Ribbon ribbon) {
        super();
        this.ribbon = ribbon;
    }

    @Override
    protected void paintComponent(Graphics g) {
        String text = getText();
        // Empty text paints nothing, and the inherited JLabel painting is never called here.
        if (text == null || text.isEmpty()) {
            return;
        }
        // The transforms go on a copy that is disposed afterwards, so the caller's graphics keep
        // their original transform.
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2d.setFont(getFont());
        g2d.setColor(getForeground());
        int textWidth = g2d.getFontMetrics().stringWidth(text);
        int ascent = g2d.getFontMetrics().getAscent();
        int descent = g2d.getFontMetrics().getDescent();
        // After the turn the baseline runs vertically. For example, with width 20, ascent 10 and
        // descent 2, the baseline sits at x 14, so the glyphs span 4 to 16 around the centre at
        // 10. Adding textWidth/2 to half the height centres the upward-running text along the
        // height.
        g2d.translate((getWidth() + ascent - descent) / 2, (getHeight() + textWidth) / 2);
        g2d.rotate(-Math.PI / 2);
        g2d.drawString(text, 0, 0);
        g2d.dispose();
    }
}
