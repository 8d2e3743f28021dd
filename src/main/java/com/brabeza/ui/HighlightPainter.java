/*
 * Wraps Swing's DefaultHighlighter so that every highlight an instance adds is painted with one
 * painter chosen at construction. The highlighter refuses to turn off layered drawing. A null
 * color shares one static default painter across all instances, while any other color gets its own
 * painter.
 */
package com.brabeza.ui;

import java.awt.Color;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

public class HighlightPainter
        extends DefaultHighlighter {
    protected static final Highlighter.HighlightPainter defaultPainter;
    protected Highlighter.HighlightPainter painter;
    private static final String message;

    // the message is stored XOR-encoded with a rotating five-value key
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 87;
                    break;
                case 1:
                    key = 119;
                    break;
                case 2:
                    key = 7;
                    break;
                case 3:
                    key = 3;
                    break;
                default:
                    key = 7;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        String string = new String(chars).intern();
        message = string;
        defaultPainter = new ColorHighlightPainter(null);
    }

    public HighlightPainter(Color color) {
        // A null color reuses the shared defaultPainter instead of building a new painter for each
        // instance.
        painter = color == null ? defaultPainter : new ColorHighlightPainter(color);
    }

    /**
     * Returns the tag from addHighlight, which can later be passed to removeHighlight; offsets
     * outside the document raise BadLocationException.
     */
    public Object highlight(int start, int end) throws BadLocationException {
        return addHighlight(start, end, painter);
    }

    @Override
    public void setDrawsLayeredHighlights(boolean drawsLayered) {
        // Only true is accepted: false throws with the stored message, so the highlighter always
        // stays layered.
        if (!drawsLayered) {
            throw new IllegalArgumentException(message);
        }
        super.setDrawsLayeredHighlights(true);
    }
}
