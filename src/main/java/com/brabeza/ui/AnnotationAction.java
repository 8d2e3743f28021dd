/*
 * Opens the note dialog for a row's record and acts on the choice the dialog reports. Edit saves
 * the note under the task's unique id, and delete removes it by the note id. After either, the
 * panel's table is told to refresh, even when the save or delete failed and an error message was
 * shown.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;

import com.brabeza.Account;
import com.brabeza.EventRecord;
import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;

/**
 * Context menu item of a DataTablePanel: adds, edits or deletes the user's note on a task.
 */
public class AnnotationAction extends AbstractAction {

    private final DataTablePanel panel;
    private final EventRecord entry;
    private final Annotation note;

    public AnnotationAction(DataTablePanel panel, String label, EventRecord entry, Annotation note) {
        super(label);
        this.panel = panel;
        this.entry = entry;
        this.note = note;
        // Without a record the menu item is greyed out, and the check in actionPerformed covers
        // any call made anyway.
        setEnabled(null != entry);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (null == entry) {
            return;
        }
        // The dialog's outcome is read afterwards from its static fields, not from a return value.
        AnnotationDialog.showDialog((Account) entry, note);
        try {
            switch (AnnotationDialog.choice) {
            case AnnotationDialog.DIALOG_EDIT:
                AnnotationsUtils.saveAnnotation(entry.getTask().getUniqueID().intValue(),
                        AnnotationDialog.getAnnotationId(), AnnotationDialog.getSelectedIcon(),
                        AnnotationDialog.getDescription());
                break;
            case AnnotationDialog.DIALOG_DELETE:
                AnnotationsUtils.deleteAnnotation(AnnotationDialog.getAnnotationId());
                break;
            default:
                // Any other choice returns before the refresh, so the table is left as it was.
                return;
            }
        } catch (IOException ex) {
            MessageDialogs.showError(ex.getMessage());
        }
        DataTablePanel.notifyTableChanged(panel);
    }
}
