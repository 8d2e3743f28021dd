package com.brabeza.ui;

import stubs.DesktopOpener;

/**
 * Opens a file or web page on Windows, by the program its type is registered with.
 */
public class ExtensionChecker {

    public boolean isValid(String path) {
        return DesktopOpener.open(path);
    }
}
