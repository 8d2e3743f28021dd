package com.brabeza.ui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * Accepts a number of pages to scale to and scales to it.
 */
class CustomScaleVerifier extends InputVerifier {
    private final PrintSetupPanel panel;

    CustomScaleVerifier(PrintSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean verify(JComponent c) {
        if (!isCount(c)) {
            return false;
        }
        PrintSetupPanel.invokeApplyCustomScale(panel);
        return true;
    }

    /** True when the field holds a whole number of at least 1; otherwise the look and feel's error feedback. */
    static boolean isCount(JComponent c) {
        String text = ((JTextField) c).getText().trim();
        int value;
        try {
            value = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            value = 0;
        }
        if (value < 1) {
            UIManager.getLookAndFeel().provideErrorFeedback(c);
            return false;
        }
        return true;
    }
}
