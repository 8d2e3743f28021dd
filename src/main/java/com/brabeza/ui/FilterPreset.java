/*
 * Holds one saved filter-bar state: a name, a display title, the filter values, the selected combo
 * indexes and read-only and filtered flags. The full constructor copies the two lists through
 * setFilter. The two-argument constructor leaves values and indexes null.
 */
package com.brabeza.ui;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A named state of the filter bar: the filter values, the selected combo indexes and the read-only flag.
 */
public class FilterPreset {
    private String name;
    private String title;
    private ArrayList<String> values;
    private ArrayList<Integer> indexes;
    private boolean readOnly;
    private boolean filtered;
    private boolean cleared;
    private Collection<Integer> idList;
    private String searchText;

    public FilterPreset(String name, ArrayList<String> values, ArrayList<Integer> indexes, boolean readOnly,
                       boolean filtered) {
        this.name = name;
        // The title starts equal to the name; setTitle can change it later while the name stays
        // fixed.
        this.title = name;
        // Going through setFilter stores copies, so later edits to the caller's lists leave the
        // preset unchanged.
        setFilter(values, indexes);
        this.readOnly = readOnly;
        this.filtered = filtered;
    }

    /** A view with a name and a title and no stored values. */
    public FilterPreset(String name, String title) {
        this.name = name;
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through it change the preset.
     */
    public ArrayList<String> getValues() {
        return values;
    }

    public ArrayList<Integer> getIndexes() {
        return indexes;
    }

    /** Stores copies of the values and indexes. */
    public void setFilter(ArrayList<String> values, ArrayList<Integer> indexes) {
        // A null argument stays null rather than becoming an empty list, so callers of getValues
        // and getIndexes must handle null.
        this.values = (values == null) ? null : new ArrayList<String>(values);
        this.indexes = (indexes == null) ? null : new ArrayList<Integer>(indexes);
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public boolean isFiltered() {
        return filtered;
    }

    public boolean isCleared() {
        return cleared;
    }

    public boolean usesIdList() {
        return idList != null;
    }

    public Collection<Integer> getIdList() {
        return idList;
    }

    public boolean usesSearchText() {
        return searchText != null;
    }

    public String getSearchText() {
        return searchText;
    }
}
