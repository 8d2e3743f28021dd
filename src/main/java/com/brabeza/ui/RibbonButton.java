package com.brabeza.ui;

import javax.swing.JButton;

/**
 * A button of the ribbon, its menus and its groups.
 */
public class RibbonButton extends JButton {

    public RibbonButton() {
        super();
    }
}
