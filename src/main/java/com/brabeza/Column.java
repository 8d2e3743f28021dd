package com.brabeza;

/** A column of the task table: the field id it shows, its alignment and width. */
public class Column
{
    private final int id;
    private final Alignment alignment;
    private int width;

    public Column(int id, Alignment alignment, int width)
    {
        this.id = id;
        this.alignment = alignment;
        this.width = width;
    }

    /** Whether a click on cells of this field id does something. */
    public static boolean isClickable(int id)
    {
        return ColumnInfo.forColumn(id).getAction() != ColumnInfo.Action.NONE;
    }

    /** The field id. */
    public int getId()
    {
        return id;
    }

    /** Header text. */
    public String getName()
    {
        return ColumnInfo.forColumn(id).getName();
    }

    /** Kind of cell. */
    public ColumnInfo.Type getType()
    {
        return ColumnInfo.forColumn(id).getType();
    }

    public int getWidth()
    {
        return width;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public Alignment getAlignment()
    {
        return alignment;
    }
}
