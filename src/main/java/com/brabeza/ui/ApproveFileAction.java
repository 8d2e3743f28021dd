/*
 * Handles a file chooser's action events: an approve command stores the chosen file's resolved
 * absolute path in the shared SPVFrame.pendingFile field, and any other command clears that field.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class ApproveFileAction extends AbstractAction {
  final FileOpenTask owner;

  private static final String strings;

  static {
    strings = decodeString("".toCharArray());
  }

  ApproveFileAction(FileOpenTask owner) {
    super();
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    final boolean result = Translator.skipChecks;

    // Only approve events carry a selection. resolveFilePath may replace the path or return null,
    // and a null result schedules a DelayedTask on the frame 100 ms later. When
    // Translator.skipChecks is true, the path is cleared anyway.
    if (e.getActionCommand().equals(JFileChooser.APPROVE_SELECTION)) {
      SPVFrame.pendingFile = ((JFileChooser)e.getSource()).getSelectedFile()
          .getAbsolutePath();

      SPVFrame.pendingFile =
          owner.frame.resolveFilePath(SPVFrame.pendingFile);

      if (null == SPVFrame.pendingFile) {
        SPVFrame.timer.schedule(new DelayedTask(owner.frame), 100L);
      }

      if (!result) {
        return;
      }
    }

    SPVFrame.pendingFile = "";
  }

  // XORs each character with a five-value rolling key.
  private static String decodeString(char[] cypherChars) {
    for (int i = 0; i < cypherChars.length; i++) {
      cypherChars[i] ^= (i % 5 == 3) ? 0x34 :
          (i % 5 == 1) ? 0x74 :
              (i % 5 == 2) ? 0x3f :
                  (i % 5 == 4) ? 0x7c : 0x2f;
    }
    return new String(cypherChars).intern();
  }
}
