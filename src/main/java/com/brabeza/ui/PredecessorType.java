package com.brabeza.ui;

/**
 * The pair of tables shown below the task details.
 */
public enum PredecessorType {
    RESOURCE_PREDECESSOR,
    RESOURCE_CRITICAL_PREDECESSOR,
    PREDECESSOR_SUCCESSOR
}
