package com.brabeza;

import java.awt.Color;
import java.awt.Font;

/** Font and colours of a table cell. */
public class CellStyle
{
    private final boolean bold;
    private final boolean italic;
    private final Color foreground;
    private final Color background;

    public CellStyle(boolean bold, boolean italic, Color foreground, Color background)
    {
        this.bold = bold;
        this.italic = italic;
        this.foreground = foreground;
        this.background = background;
    }

    public boolean isBold()
    {
        return bold;
    }

    public boolean isItalic()
    {
        return italic;
    }

    public boolean isStrikethrough()
    {
        return false;
    }

    /** The font the program uses, as set with {@link Dataset#setFontName(String)}. */
    public String getFontName()
    {
        return Dataset.fontName != null ? Dataset.fontName : Font.DIALOG;
    }

    /** Base font size in points. */
    public int getFontSize()
    {
        return 9;
    }

    /** Text colour, null for the table's own. */
    public Color getForegroundColor()
    {
        return foreground;
    }

    /** Background colour, null for the table's own. */
    public Color getBackgroundColor()
    {
        return background;
    }
}
