package com.brabeza;

import org.mpxj.Task;

/** A task row as the table panels see it. */
public interface EventRecord
{
    /** The schedule task behind the row. */
    Task getTask();

    /** The key the table model finds the row by. */
    Integer getTimeKey();
}
