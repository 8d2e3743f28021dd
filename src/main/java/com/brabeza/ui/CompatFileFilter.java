package com.brabeza.ui;

/**
 * Filter for schedule files of the open dialog in compat mode. Its extension is hidden in this copy, so it
 * shows every file; the schedule reader tells the formats apart by their content.
 */
public class CompatFileFilter extends ExtensionFileFilter {

    public CompatFileFilter() {
        super("", "");
    }
}
