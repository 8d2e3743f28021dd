package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Drops the edits of the note dialog and closes it.
 */
class TextDialogCancelListener implements ActionListener {
    private final TextDialog dialog;

    TextDialogCancelListener(TextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TextDialog.getTextArea().setText(TextDialog.getMessageText());
        dialog.setVisible(false);
    }
}
