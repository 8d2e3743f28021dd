package com.brabeza.ui;

/**
 * Start-up step run by the main method before the licence check.
 */
public class AppInitializer {

    public AppInitializer() {
    }
}
