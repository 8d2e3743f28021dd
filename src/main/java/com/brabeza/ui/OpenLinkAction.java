/*
 * Swing action that, when fired, looks up the translation of a decoded key through Translator and
 * passes it to AppUtils.isValidFile.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OpenLinkAction extends AbstractAction {
  final LinkHost owner;

  private static final String strings;

  static {
    strings = decodeString("".toCharArray());
  }

  OpenLinkAction(LinkHost owner) {
    super();
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    AppUtils.isValidFile(Translator.getString(strings));
  }

  // XORs each character with a five-value rolling key.
  private static String decodeString(char[] cypherChars) {
    for (int i = 0; i < cypherChars.length; i++) {
      // The key depends on i % 5, so index 0 and every fifth index after it use 0x69.
      cypherChars[i] ^= (i % 5 == 3) ? 0x67 :
          (i % 5 == 1) ? 0x01 :
              (i % 5 == 2) ? 0x63 :
                  (i % 5 == 4) ? 0x53 : 0x69;
    }
    return new String(cypherChars).intern();
  }
}
