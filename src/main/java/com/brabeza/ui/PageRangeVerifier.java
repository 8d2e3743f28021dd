package com.brabeza.ui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * Accepts a page number, or nothing, and takes the page range when it is chosen.
 */
class PageRangeVerifier extends InputVerifier {
    private final PrintSetupPanel panel;

    PageRangeVerifier(PrintSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean verify(JComponent c) {
        String text = ((JTextField) c).getText().trim();
        if (text.isEmpty()) {
            return true;
        }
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
        if (panel.pageRangeButton.isSelected()) {
            PrintSetupPanel.invokeApplyPageRange(panel);
        }
        return true;
    }
}
