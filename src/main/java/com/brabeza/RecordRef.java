package com.brabeza;

/** A link to another task row. */
public class RecordRef
{
    private final Account record;

    public RecordRef(Account record)
    {
        this.record = record;
    }

    /** The linked row. */
    public Account getRecord()
    {
        return record;
    }
}
