package com.brabeza.ui;

import java.io.File;
import java.io.FilenameFilter;

/**
 * File-name filter of the native open dialog. The schedule files' extensions are hidden
 * in this copy, so it accepts every file; the schedule reader tells the formats apart by
 * their content.
 */
class OpenFileNameFilter implements FilenameFilter {

    final FileOpenTask task;

    OpenFileNameFilter(FileOpenTask task) {
        this.task = task;
    }

    public boolean accept(File dir, String name) {
        return new StandardFileFilter().hasExtension(name);
    }
}
