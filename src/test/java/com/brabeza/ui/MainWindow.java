package com.brabeza.ui;

import java.io.File;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

/**
 * Opens the main window as a try does: behind the licence check (the check itself is not passed, the window is made
 * directly), with the base folder in a temporary folder, on the schedule the tests write.
 */
final class MainWindow {

    private MainWindow() {
    }

    /** Writes the test schedule into the folder, opens the window on it and waits until view 0 shows it. */
    static JFrameRibbonTest open(Path dir) throws Exception {
        return open(dir, Schedules.write(dir));
    }

    /** Opens the window on a file and waits until view 0 shows it. */
    static JFrameRibbonTest open(Path dir, String file) throws Exception {
        SPVFrame.startupFile = dir.toString() + File.separator;
        AppUtils.initLookAndFeel();
        PreferenceStore.load();
        SPVFrame.currentFilePath = file;
        JFrameRibbonTest[] frame = new JFrameRibbonTest[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = new JFrameRibbonTest());
        long end = System.currentTimeMillis() + 20000;
        while ((SPVFrame.getDocument() == null || SPVFrame.getActiveTab() == null) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        idle();
        return frame[0];
    }

    /** Waits until the event queue has run what was posted so far. */
    static void idle() throws Exception {
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
    }
}
