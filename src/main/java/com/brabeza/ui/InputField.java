package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A one-line text field of a form.
 */
public class InputField extends JTextField {

    public InputField(Component owner, String text) {
        super(text, 15);
        setMaximumSize(new Dimension(Integer.MAX_VALUE, getPreferredSize().height));
    }
}
