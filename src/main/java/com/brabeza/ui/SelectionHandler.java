package com.brabeza.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * The values chosen in the value selection dialog, one per table column.
 */
public class SelectionHandler {
    final ValueSelectionDialog dialog;
    private final Map<Integer, String> links = new HashMap<Integer, String>();

    public SelectionHandler(ValueSelectionDialog dialog) {
        this.dialog = dialog;
    }

    /** The value chosen for a column, or null. */
    public String getLink(int column) {
        return links.get(column);
    }

    public void setLink(int column, String value) {
        links.put(column, value);
    }

    public void removeLink(int column) {
        links.remove(column);
    }

    public void clear() {
        links.clear();
    }

    public int size() {
        return links.size();
    }
}
