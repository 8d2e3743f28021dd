package com.brabeza.ui;

import java.io.File;

import stubs.DesktopOpener;

/**
 * Opens a file or web page on Unix-like systems and Mac, a relative file against the given folder.
 */
public class PathChecker {

    public boolean isValid(String path, String dir) {
        String target = path;
        if (dir != null && !dir.isEmpty() && !path.contains(":") && !new File(path).isAbsolute()) {
            target = new File(dir, path).getPath();
        }
        return DesktopOpener.open(target);
    }
}
