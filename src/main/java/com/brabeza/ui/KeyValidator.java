package com.brabeza.ui;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the product's licence-key check, whose rule is not in this code.
 * It accepts no key: every key is refused, so the activation prompt never ends in
 * an accepted key and the licence check stays in force.
 */
public class KeyValidator {

    /** True if a key file exists at the path. */
    public static boolean isKeyFile(String path) {
        return path != null && !path.isEmpty() && new File(path).isFile();
    }

    /** Same as {@link #isKeyFile(String)}. */
    public static boolean hasKey(String path) {
        return isKeyFile(path);
    }

    /** The text of the key file, or an empty string if it can't be read. */
    public static String readKey(String path) {
        try {
            return isKeyFile(path) ? new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8).trim() : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** The stand-in accepts no key. */
    public static boolean isValidKey(String key, int desktopType) {
        return false;
    }

    /** The stand-in accepts no key. */
    public static boolean isValid(String key, int desktopType) {
        return false;
    }

    public static boolean isTemporaryKey(String key) {
        return false;
    }

    public static boolean isRejected(String key) {
        return false;
    }

    public static boolean isDemoKey(String key) {
        return false;
    }

    public static boolean isRestricted(String key) {
        return false;
    }

    public static boolean requiresConfirmation(String key) {
        return true;
    }

    public static boolean isConfirmed(String path) {
        return false;
    }

    public static boolean checkInput(String input) {
        return false;
    }

    public static boolean isCompatible(String key) {
        return false;
    }

    /** Nothing is stored: no key is ever accepted. */
    public static void store(String key) {
    }
}
