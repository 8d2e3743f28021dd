package com.brabeza.ui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Accepts a number of copies, or nothing for one copy, and takes it.
 */
class CopiesVerifier extends InputVerifier {
    private final PrintSetupPanel panel;

    CopiesVerifier(PrintSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean verify(JComponent c) {
        String text = ((JTextField) c).getText().trim();
        if (text.isEmpty()) {
            return true;
        }
        if (!CustomScaleVerifier.isCount(c)) {
            return false;
        }
        PrintSetupPanel.invokeApplyCopies(panel);
        return true;
    }
}
