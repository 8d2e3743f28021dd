package com.brabeza;

/** A search hit's base object: a task row ({@link Account}) or a resource ({@link Item}). */
public interface RowValue
{
}
