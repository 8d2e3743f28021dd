package com.brabeza.ui;

import java.awt.Component;

import javax.swing.JTextField;

/**
 * A text field for a date typed in the program's date pattern.
 */
public class DateField extends JTextField {

    public DateField(Component owner, String text) {
        super(text, 10);
        setMaximumSize(getPreferredSize());
    }
}
