package com.brabeza.ui;

/**
 * Opaque counter read by the page navigator; the normal path runs with it at 0.
 */
public class FlowControl {

    public static int branchFlag = 0;
}
