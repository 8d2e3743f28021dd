package com.brabeza.ui;

import java.awt.Color;

import javax.swing.text.DefaultHighlighter;

/**
 * Paints the highlight of the current link in one color (the selection color when null).
 */
public class ColorHighlightPainter extends DefaultHighlighter.DefaultHighlightPainter {

    public ColorHighlightPainter(Color color) {
        super(color);
    }
}
