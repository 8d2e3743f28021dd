/*
 * Shows a file-open dialog and hands the user's choice on. With the system look and feel it uses
 * an AWT FileDialog filtered by OpenFileNameFilter, opened in the remembered directory. The chosen
 * path is resolved by the frame and stored in the static SPVFrame.pendingFile, with an empty
 * string recorded for a cancelled dialog. On the JFileChooser path, the filter depends on
 * SPVFrame.compatMode, and the chosen file is handled by ApproveFileAction rather than in this
 * method.
 */
package com.brabeza.ui;

import java.awt.FileDialog;
import java.io.File;

import javax.swing.JFileChooser;

class FileOpenTask implements Runnable
{
    final SPVFrame frame;

FileOpenTask(SPVFrame frame)
            {
              super();
              this.frame = frame;
            }

        public void run()
        {
            boolean skipChecks = Translator.skipChecks;
            if (AppUtils.isSystemLookAndFeel())
            {
                FileDialog dialog = new FileDialog(SPVFrame.instance);

                dialog.setFilenameFilter(new OpenFileNameFilter(this));
                dialog.setTitle(Translator.getString(dialogTitle));

                String currentDirectory = PreferenceStore.getDirectoryPreference().getValue();
                // An unset or empty directory preference leaves the dialog in its default
                // directory.
                if (currentDirectory != null && currentDirectory.length() > 0)
                {
                    dialog.setDirectory(currentDirectory);
                }

                // this dialog is modal so control will return
                // when the user makes a choice
                dialog.setVisible(true);

                if (null != dialog.getFile())
                {
                    // Directory and file name are concatenated as returned, then replaced by the
                    // frame's resolveFilePath result. A null result schedules a DelayedTask for
                    // the frame on SPVFrame.timer with a delay of 100.
                    SPVFrame.pendingFile = dialog.getDirectory() + dialog.getFile();
                    SPVFrame.pendingFile = frame.resolveFilePath(SPVFrame.pendingFile);
                    if (SPVFrame.pendingFile == null)
                    {
                        SPVFrame.timer.schedule(new DelayedTask(frame), 100);

                        if (skipChecks)
                        {
                            SPVFrame.pendingFile = "";
                        }
                    }
                }
                else
                {
                    // A cancelled FileDialog returns a null file name, which is recorded as an
                    // empty pending path.
                    SPVFrame.pendingFile = "";
                }

                if (!skipChecks)
                {
                    return;
                }
            }

            final JFileChooser dialog = new JFileChooser();
            dialog.setFileFilter(SPVFrame.compatMode ? new CompatFileFilter() : new StandardFileFilter());
            dialog.setDialogTitle(Translator.getString(dialogTitle));

            String currentDirectory = PreferenceStore.getDirectoryPreference().getValue();
            if (currentDirectory != null && currentDirectory.length() > 0)
            {
                // The stored directory is canonicalized and passed to PatternChecker first. If
                // either step throws, the chooser is given null, which JFileChooser treats as the
                // user's default directory.
                try
                {
                    // this will throw an exception if currentDirectory is
                    // invalid
                    PatternChecker.checkSegments(new File(currentDirectory).getCanonicalPath());
                    dialog.setCurrentDirectory(new File(currentDirectory));
                }
                catch (Exception e)
                {
                    dialog.setCurrentDirectory(null);
                }
            }

            dialog.addActionListener(new ApproveFileAction(this));

            // the chosen file is handled by the action listener
            dialog.showOpenDialog(SPVFrame.instance);
        }

        /**
         * XORs each character with a key chosen by its position modulo 5 and interns the result.
         */
        private static String decode(String text)
        {
            char[] chars = text.toCharArray();
            for (int index = 0; index < chars.length; index++)
            {
                int key;
                switch (index % 5)
                {
                    case 0:
                        key = 84;
                        break;
                    case 1:
                        key = 30;
                        break;
                    case 2:
                        key = 96;
                        break;
                    case 3:
                        key = 33;
                        break;
                    default:
                        key = 25;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
            }
            return new String(chars).intern();
        }

        private static final String dialogTitle = decode("");
}
