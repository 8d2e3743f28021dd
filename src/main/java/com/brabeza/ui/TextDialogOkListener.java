package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Keeps the text of the note dialog and closes it.
 */
class TextDialogOkListener implements ActionListener {
    private final TextDialog dialog;

    TextDialogOkListener(TextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TextDialog.updateMessage(TextDialog.getTextArea().getText());
        dialog.setVisible(false);
    }
}
