package com.brabeza.ui;

/**
 * Tells whether stored filters may be loaded into the filter bars just now.
 */
public class FilterUpdateGuard {
    private static boolean active = false;

    public static boolean isActive() {
        return active;
    }
}
