/*
 * A 15-column password field that can grow as wide as its layout allows while its height stays at
 * its preferred height.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPasswordField;

/**
 * A password field of a form.
 */
public class PasswordInput extends JPasswordField {

    public PasswordInput(Component owner, String text) {
        super(text, 15);
        setMaximumSize(new Dimension(Integer.MAX_VALUE, getPreferredSize().height));
    }
}
