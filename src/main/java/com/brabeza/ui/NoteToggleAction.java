package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The calendar form's note button: asks for a note to go with the change, or drops
 * the note entered before.
 */
class NoteToggleAction extends AbstractAction {

    final CalendarPanel panel;

    NoteToggleAction(CalendarPanel panel, String label) {
        super(label);
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        if (TextDialog.getMessage().isEmpty()) {
            TextDialog.show(panel);
            CalendarPanel.setToggleLabel(!TextDialog.getMessage().isEmpty());
        } else {
            TextDialog.setMessage("");
            CalendarPanel.setToggleLabel(false);
        }
    }
}
