package com.brabeza.ui;

/**
 * The tables of the task details.
 */
public enum TableType {
    TABLE_RESOURCES,
    TABLE_PREDECESSORS,
    TABLE_CRITICAL_PREDECESSORS,
    TABLE_SUCCESSORS
}
