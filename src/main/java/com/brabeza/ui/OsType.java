package com.brabeza.ui;

/**
 * Operating systems that get their own per-user application folder.
 */
public enum OsType {
    Windows, WindowsVista, Windows7, Mac, Other
}
