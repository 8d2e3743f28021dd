package com.brabeza.ui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * A text field for an amount; given a range, it holds the focus until its text is
 * empty or a whole number within the range.
 */
public class AmountField extends JTextField {

    public AmountField(String text, int columns) {
        super(text, columns);
        setMaximumSize(getPreferredSize());
    }

    void setRange(final int min, final int max) {
        setInputVerifier(new InputVerifier() {
            @Override
            public boolean verify(JComponent input) {
                String text = getText().trim();
                if (text.isEmpty()) return true;
                try {
                    int value = Integer.parseInt(text);
                    return value >= min && value <= max;
                } catch (NumberFormatException e) {
                    return false;
                }
            }
        });
    }
}
