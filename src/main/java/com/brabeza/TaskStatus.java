package com.brabeza;

/** Status of a task (field 180): not started, in progress, complete. */
public enum TaskStatus
{
    UNSTARTED, CLAIMED, COMPLETE;

    /** The status that a percentage complete gives. */
    static TaskStatus of(Number percentComplete)
    {
        double percent = percentComplete == null ? 0 : percentComplete.doubleValue();
        if (percent <= 0)
            return UNSTARTED;
        return percent >= 100 ? COMPLETE : CLAIMED;
    }
}
