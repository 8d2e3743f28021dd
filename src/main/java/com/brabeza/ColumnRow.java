package com.brabeza;

import java.util.Vector;

/** One search hit: the row it was found in, the field ids, and the terms searched for. */
public class ColumnRow
{
    private final RowValue row;
    private final int[] fields;
    private final Vector terms;

    public ColumnRow(RowValue row, int[] fields, Vector terms)
    {
        this.row = row;
        this.fields = fields;
        this.terms = terms;
    }

    /** The task or resource hit. */
    public RowValue getRow()
    {
        return row;
    }

    /** Field ids of the hit; the first is the field the terms were found in. */
    public int[] getFields()
    {
        return fields;
    }

    /** The terms searched for: texts, or dates for a date search. */
    public Vector getTerms()
    {
        return terms;
    }
}
