package com.brabeza;

import java.util.Collection;

/** A task's links to other task rows (field 9). */
public class RecordList
{
    private final Collection<RecordRef> refs;

    public RecordList(Collection<RecordRef> refs)
    {
        this.refs = refs;
    }

    public Collection<RecordRef> getRefs()
    {
        return refs;
    }
}
