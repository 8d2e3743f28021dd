package com.brabeza.ui;

/**
 * A column of a result table: the model column it shows and its identifier.
 */
public class ColumnSpec {
    public final int modelIndex;
    public final Object identifier;

    public ColumnSpec(int modelIndex, Object identifier) {
        this.modelIndex = modelIndex;
        this.identifier = identifier;
    }
}
