/*
 * Lets focus leave a text field only when its trimmed text is blank or parses completely as a
 * number, in the open document's format or the default locale's.
 */
package com.brabeza.ui;

import java.text.NumberFormat;
import java.text.ParsePosition;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Accepts an empty field or a number in the document's number format.
 */
public class NumberInputVerifier extends InputVerifier {

    @Override
    public boolean verify(JComponent input) {
        String text = ((JTextComponent) input).getText().trim();
        if (text.length() == 0) {
            return true;
        }
        NumberFormat format = SPVFrame.getDocument().getNumberFormat();
        if (null == format) {
            format = NumberFormat.getNumberInstance();
        }
        ParsePosition position = new ParsePosition(0);
        format.parse(text, position);
        // Parsing stops at the first bad character, so "12x" leaves index 2 of 3 and fails.
        return position.getIndex() == text.length();
    }
}
