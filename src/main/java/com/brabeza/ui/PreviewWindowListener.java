package com.brabeza.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closes the print preview when its window is closed, so that printing is enabled again.
 */
class PreviewWindowListener extends WindowAdapter {
    private final TablePrinter printer;

    PreviewWindowListener(TablePrinter printer) {
        this.printer = printer;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        printer.closePreview();
    }
}
