package com.brabeza;

/** Whether a task is active (field 226). */
public enum ActiveState
{
    ENABLED, DISABLED
}
