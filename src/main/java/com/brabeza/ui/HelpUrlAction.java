/*
 * Opens a help page in the browser when the action fires: the locale configuration path plus a
 * fixed suffix forms the address, and spaces are encoded unless the look-and-feel mode is 0.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class HelpUrlAction extends AbstractAction {
    final LinkHost owner;

    private static final String url;
    static {
        url = (new String((new char[]{})).intern());
    }
    HelpUrlAction(LinkHost owner) {
        super();
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent arg0) {
        String url = AppUtils.getLocaleConfigPath() + HelpUrlAction.url;
        if(AppUtils.getLookAndFeelMode() != 0)
            url = AppUtils.encodeSpaces(url);
        AppUtils.invokeBrowser(url);
    }
}
