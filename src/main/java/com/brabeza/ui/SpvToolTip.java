package com.brabeza.ui;

import javax.swing.JToolTip;

/**
 * A tool tip that breaks long text into lines of a given length.
 */
public class SpvToolTip extends JToolTip {

    private int maxLineLength = 0;

    /** Sets the longest line, in characters; 0 keeps the text on one line. */
    public void setMaxLineLength(int maxLineLength) {
        this.maxLineLength = maxLineLength;
    }

    @Override
    public void setTipText(String tipText) {
        if (null == tipText || maxLineLength <= 0 || tipText.length() <= maxLineLength) {
            super.setTipText(tipText);
            return;
        }
        StringBuilder html = new StringBuilder("<html>");
        int lineLength = 0;
        for (String word : tipText.split("\\s+")) {
            if (lineLength > 0 && lineLength + 1 + word.length() > maxLineLength) {
                html.append("<br>");
                lineLength = 0;
            } else if (lineLength > 0) {
                html.append(' ');
                lineLength++;
            }
            html.append(word.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
            lineLength += word.length();
        }
        super.setTipText(html.append("</html>").toString());
    }
}
