package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;

/**
 * A label of a fixed size and font showing one detail.
 */
public class DetailLabel extends JLabel {

    public DetailLabel(String text, Dimension size, Font font) {
        super(text);
        setFont(font);
        setPreferredSize(size);
        setMaximumSize(size);
    }
}
