package com.brabeza.ui;

import stubs.DesktopOpener;

/**
 * Opens a file or web page on other systems.
 */
public class FallbackChecker {

    public boolean isValid(String path) {
        return DesktopOpener.open(path);
    }
}
