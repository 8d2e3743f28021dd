package com.brabeza.ui;

/**
 * Opaque flags read across the settings, folder and date-format code; the normal path runs with all of them false.
 */
public class BuildFlags {

    public static boolean active = false;
    public static boolean branchFlag = false;
    public static boolean skipChecks = false;
    public static boolean flowFlag = false;
}
