/*
 * Pins a label to one size: width and height times the font scale, truncated, so 100 at scale 1.25
 * gives 125.
 */
package com.brabeza.ui;

import java.awt.Dimension;

import javax.swing.JLabel;

/**
 * A label of a fixed size.
 */
public class WrappedLabel extends JLabel {

    public WrappedLabel(int width, int height) {
        Dimension size = new Dimension((int) (width * AppUtils.getFontScale()), (int) (height * AppUtils.getFontScale()));
        setPreferredSize(size);
        setMinimumSize(size);
        setMaximumSize(size);
    }
}
