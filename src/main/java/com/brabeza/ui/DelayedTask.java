package com.brabeza.ui;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

/**
 * Shows the open prompt a moment later and loads the file chosen there; scheduled on {@link SPVFrame#timer}.
 */
class DelayedTask extends TimerTask {
    final SPVFrame frame;

    DelayedTask(SPVFrame frame) {
        super();
        this.frame = frame;
    }

    @Override
    public void run() {
        SPVFrame.pendingFile = "";
        try {
            SwingUtilities.invokeAndWait(new FileOpenTask(frame));
        } catch (Exception e) {
            MessageDialogs.logError(String.valueOf(e.getMessage()));
            return;
        }
        String path = SPVFrame.pendingFile;
        if (null == path) {
            // did not resolve: the prompt has been scheduled again
            return;
        }
        if (path.length() == 0) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    frame.updateControls(SPVFrame.getActiveTab());
                }
            });
            return;
        }
        SPVFrame.currentFilePath = path;
        frame.loadCurrentFile();
    }
}
