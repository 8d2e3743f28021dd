package com.brabeza;

import javax.swing.SwingConstants;

/** Horizontal alignment of a table column. */
public enum Alignment
{
    LEFT(SwingConstants.LEFT), CENTER(SwingConstants.CENTER), RIGHT(SwingConstants.RIGHT);

    private final int swingAlignment;

    Alignment(int swingAlignment)
    {
        this.swingAlignment = swingAlignment;
    }

    /** The matching JLabel alignment constant. */
    public int getJLableAlign()
    {
        return swingAlignment;
    }
}
