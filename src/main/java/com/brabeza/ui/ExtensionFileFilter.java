/*
 * Filters a file chooser's list. Folders always pass so the user can move between them, and a file
 * passes when its name ends with the stored extension, compared in lower case.
 */
package com.brabeza.ui;

import java.io.File;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

/**
 * A file-chooser filter that shows folders and the files whose names end with its extension.
 */
public class ExtensionFileFilter extends FileFilter {

    private final String extension;
    private final String description;

    public ExtensionFileFilter(String extension, String description) {
        this.extension = extension;
        this.description = description;
    }

    @Override
    public boolean accept(File f) {
        return f.isDirectory() || hasExtension(f.getName());
    }

    @Override
    public String getDescription() {
        return description;
    }

    public boolean hasExtension(String path) {
        // Locale.ROOT keeps the case folding independent of the user's language settings, so a
        // name ending in TXT matches the extension txt.
        return path.toLowerCase(Locale.ROOT).endsWith(extension.toLowerCase(Locale.ROOT));
    }

    public String getExtension() {
        return extension;
    }
}
