package com.brabeza.ui;

/**
 * Filter for the save dialog's file type. Its extension is hidden in this copy, so it
 * shows every file; the schedule reader tells the formats apart by their content.
 */
public class SaveFileFilter extends ExtensionFileFilter {

    public SaveFileFilter() {
        super("", "");
    }
}
