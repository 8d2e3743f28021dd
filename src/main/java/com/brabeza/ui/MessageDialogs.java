/*
 * Maps a numeric level to a java.util.logging level and a JOptionPane icon, logs every message
 * through one logger, and shows a box unless the environment is headless. All log and show
 * variants funnel into logMessage, so the level rules live in two small ternaries.
 */
package com.brabeza.ui;

import java.awt.GraphicsEnvironment;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * Message boxes and the program log. A level is 10 (information), 20 (warning)
 * or 30 (error); every message shown is also logged.
 */
public class MessageDialogs {

    private static final Logger LOG = Logger.getLogger(MessageDialogs.class.getName());

    /**
     * The levels are thresholds, not exact values: 35 becomes SEVERE, 25 WARNING, and 10 or
     * anything below 20 FINE, which the default logging configuration does not print.
     */
    private static Level toLevel(int level) {
        return level >= 30 ? Level.SEVERE : (level >= 20 ? Level.WARNING : Level.FINE);
    }

    public static void logMessage(int level, String message) {
        LOG.log(toLevel(level), message);
    }

    public static void logInfo(String message) {
        logMessage(10, message);
    }

    public static void logWarning(String message) {
        logMessage(20, message);
    }

    public static void logError(String message) {
        logMessage(30, message);
    }

    /** Logs the message and shows it in a box whose icon follows the level. */
    public static void showMessage(int level, String message) {
        logMessage(level, message);
        // Logging comes first, so a headless run still records the message before returning.
        if (GraphicsEnvironment.isHeadless()) return;
        int type = level >= 30 ? JOptionPane.ERROR_MESSAGE
                : (level >= 20 ? JOptionPane.WARNING_MESSAGE : JOptionPane.INFORMATION_MESSAGE);
        // The title is null, and the call blocks until the modal box is closed.
        JOptionPane.showMessageDialog(SPVFrame.instance, message, null, type);
    }

    public static void showMessage(String message) {
        showMessage(10, message);
    }

    public static void showInfo(String message) {
        showMessage(10, message);
    }

    public static void showWarning(String message) {
        showMessage(20, message);
    }

    public static void showWarning(int level, String message) {
        showMessage(level, message);
    }

    public static void showError(String message) {
        showMessage(30, message);
    }

    public static void showNotice(int level, String message) {
        showMessage(level, message);
    }

    public static void showStatus(String message) {
        showMessage(10, message);
    }

    public static void showStatus(int level, String message) {
        showMessage(level, message);
    }
}
