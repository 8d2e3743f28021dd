package com.brabeza.ui;

import java.util.List;
import java.util.Vector;

/**
 * A combo box entry that equals only itself, so that entries with the same text can still be told apart by index.
 */
public final class ComboItem {
    private final String text;

    public ComboItem(String text) {
        this.text = text;
    }

    /** Wraps every label in an entry of its own. */
    public static Vector<ComboItem> wrap(List<String> labels) {
        Vector<ComboItem> items = new Vector<ComboItem>();
        for (String label : labels) {
            items.add(new ComboItem(label));
        }
        return items;
    }

    @Override
    public String toString() {
        return text;
    }
}
