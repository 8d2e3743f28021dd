package com.brabeza.ui;

import com.brabeza.Dataset;

/**
 * The session's open document and the window state shown for it.
 */
public class SessionManager {

    private static final SessionManager instance = new SessionManager();
    private static ProjectWindow projectWindow = null;

    public static SessionManager getInstance() {
        return instance;
    }

    /** The open document, or null. */
    public Dataset getCurrentProject() {
        return SPVFrame.getDocument();
    }

    /** The window state last recorded for the open document, or null. */
    public static ProjectWindow getProjectWindow() {
        return projectWindow;
    }

    public static void setProjectWindow(ProjectWindow window) {
        projectWindow = window;
    }

    /** No new document can be made: the program views schedules. */
    public static boolean isNewEnabled() {
        return false;
    }

    public static boolean isOpenEnabled() {
        return true;
    }
}
