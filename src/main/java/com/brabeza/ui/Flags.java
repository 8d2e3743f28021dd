package com.brabeza.ui;

/**
 * Opaque flags of the activation prompt and the key dialog; the normal path runs with both false.
 */
public class Flags {

    public static boolean active = false;
    public static boolean flag = false;
}
