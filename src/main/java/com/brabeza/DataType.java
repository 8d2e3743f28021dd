package com.brabeza;

/** Kind of value a field holds. */
public enum DataType
{
    STRING, NUMERIC, DATE, DURATION, BOOLEAN, OTHER
}
