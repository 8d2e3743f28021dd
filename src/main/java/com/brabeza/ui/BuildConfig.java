package com.brabeza.ui;

/**
 * Opaque flag of the value selection dialog; the normal path runs with it false.
 */
public class BuildConfig {

    public static boolean flag = false;
}
