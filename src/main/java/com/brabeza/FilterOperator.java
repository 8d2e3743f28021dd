package com.brabeza;

/**
 * The test a filter criterion applies to one field of a row.
 */
public enum FilterOperator {
    /** Every value matches. */
    IS_ANY_VALUE,
    /** The value equals the first operand. */
    EQUALS,
    /** The value lies between the two operands, both included. */
    IS_WITHIN,
    /** The value is at or after the first operand. */
    IS_GREATER_THAN_OR_EQUAL_TO,
    /** The value is at or before the first operand. */
    IS_LESS_THAN_OR_EQUAL_TO,
    /** The value is a list of names, one of which equals the first operand. */
    CONTAINS,
    /** The row passes the filter the document stores under the name given as first operand. */
    IN_SAVED_FILTER
}
