package com.brabeza;

import java.util.LinkedList;

/** A table layout of the task view: its name, whether a timescale pane goes beside it, and its columns. */
public class TableLayout
{
    private static final int[] defaultColumns = { 0, 190, 1, 4, 2, 3, 5, 9, 6 };

    private final String name;
    private final boolean dualPane;
    private final LinkedList<Column> columns;

    /** The task entry layout with the timescale pane. */
    public TableLayout()
    {
        this("", true, new LinkedList<>());
        for (int id : defaultColumns)
        {
            boolean wide = id == 1 || id == 6;
            columns.add(new Column(id, wide ? Alignment.LEFT : Alignment.RIGHT, wide ? (id == 1 ? 280 : 210) : (id == 0 ? 25 : 60)));
        }
    }

    private TableLayout(String name, boolean dualPane, LinkedList<Column> columns)
    {
        this.name = name;
        this.dualPane = dualPane;
        this.columns = columns;
    }

    public String getName()
    {
        return name;
    }

    /** Whether a timescale pane goes beside the table. */
    public boolean supportsDualPane()
    {
        return dualPane;
    }

    /** The column layout. */
    public TableLayout getColumnLayout()
    {
        return this;
    }

    /** The columns in display order. */
    public LinkedList<Column> getColumns()
    {
        return columns;
    }

    /** The layout's column of a field id, null if the layout lacks it. */
    public Column getColumnDef(int id)
    {
        for (Column column : columns)
        {
            if (column.getId() == id)
                return column;
        }
        return null;
    }
}
