package com.brabeza;

/** The cell styles of a view. */
public class CellStyles
{
    /** Style of rows that have sub-rows. */
    public static final CellStyle EXPANDABLE_STYLE = new CellStyle(true, false, null, null);

    /** Style of other rows. */
    public static final CellStyle PLAIN_STYLE = new CellStyle(false, false, null, null);

    /** Sets up the application styles; they are made when the class loads. */
    public static void initialize()
    {
    }

    /** The style of one cell, null where the view has none of its own. */
    public CellStyle getStyle(int column, Object key)
    {
        return null;
    }

    public CellStyle getFlaggedStyle()
    {
        return PLAIN_STYLE;
    }

    public CellStyle getExpandableStyle()
    {
        return EXPANDABLE_STYLE;
    }

    public CellStyle getMarkedStyle()
    {
        return PLAIN_STYLE;
    }

    public CellStyle getHighlightStyle()
    {
        return PLAIN_STYLE;
    }

    public CellStyle getDefaultStyle()
    {
        return PLAIN_STYLE;
    }
}
