package com.brabeza.ui;

/**
 * Filter for schedule files of the open dialog. Its extension is hidden in this copy, so it
 * shows every file; the schedule reader tells the formats apart by their content.
 */
public class StandardFileFilter extends ExtensionFileFilter {

    public StandardFileFilter() {
        super("", "");
    }
}
