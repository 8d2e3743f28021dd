package com.brabeza;

/** The task table's view of the status in field 180, in the order of {@link TaskStatus}. */
public enum RecordLevel
{
    PERSON, SPLIT, OTHER;

    /** The table's value of a status. */
    public static RecordLevel of(TaskStatus status)
    {
        return values()[status.ordinal()];
    }
}
