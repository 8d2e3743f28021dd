package com.brabeza.ui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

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
        if (!CustomScaleVerifier.isCount(c)) {
            return false;
        }
        if (panel.pageRangeButton.isSelected()) {
            PrintSetupPanel.invokeApplyPageRange(panel);
        }
        return true;
    }
}
