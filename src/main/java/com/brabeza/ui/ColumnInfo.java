package com.brabeza.ui;

import javax.swing.SwingConstants;

import org.mpxj.ResourceField;

/**
 * A column of the resource sheet (view 1): its model index, width, title and alignment.
 */
public class ColumnInfo {

    /** Opaque flag of the table views; false on the normal path. */
    public static boolean controlFlag = false;

    /** The resource fields shown, in model order. */
    static final ResourceField[] FIELDS = { ResourceField.ID, ResourceField.NAME, ResourceField.INITIALS,
            ResourceField.GROUP, ResourceField.MAX_UNITS, ResourceField.STANDARD_RATE, ResourceField.OVERTIME_RATE,
            ResourceField.COST_PER_USE, ResourceField.WORK, ResourceField.COST };

    /** The column titles, in model order. */
    public static final String[] names = new String[FIELDS.length];

    private static final ColumnInfo[] columns = new ColumnInfo[FIELDS.length];

    static {
        for (int i = 0; i < FIELDS.length; i++) {
            names[i] = FIELDS[i].getName();
            boolean text = i >= 1 && i <= 3;
            columns[i] = new ColumnInfo(i, (1 == i) ? 200 : 80, names[i],
                    text ? SwingConstants.LEADING : SwingConstants.RIGHT);
        }
    }

    public final int modelIndex;
    public final int width;
    public final String title;
    public final int alignment;

    public ColumnInfo(int modelIndex, int width, String title, int alignment) {
        this.modelIndex = modelIndex;
        this.width = width;
        this.title = title;
        this.alignment = alignment;
    }

    /** Returns the column with the given model index; an empty one beyond the known columns. */
    public static ColumnInfo forModelIndex(int modelIndex) {
        if (modelIndex >= 0 && modelIndex < columns.length) {
            return columns[modelIndex];
        }
        return new ColumnInfo(modelIndex, 80, "", SwingConstants.LEADING);
    }
}
