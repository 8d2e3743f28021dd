/*
 * Swing action that, when fired, passes the translated text of its key string to
 * AppUtils.isValidFile. The LinkHost it is built with is stored in host.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class LinkAction extends AbstractAction {

    final LinkHost host;

    LinkAction(LinkHost host) {
        super();
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        AppUtils.isValidFile(Translator.getString(key));
    }
    
    private final static String key = decode(""); //$NON-NLS-1$

    // Restores a string that is stored XOR-masked with a five-value key
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            // The mask cycles through five values by position, so index 5 reuses the mask of index
            // 0. XOR with the same mask undoes itself.
            switch (i % 5) {
            case 0:
                mask = 59;
                break;
            case 1:
                mask = 26;
                break;
            case 2:
                mask = 127;
                break;
            case 3:
                mask = 54;
                break;
            default:
                mask = 57;
                break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
