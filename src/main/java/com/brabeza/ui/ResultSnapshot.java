package com.brabeza.ui;

import java.util.Vector;

import com.brabeza.ColumnRow;

/**
 * The payload of the search result view: the hits, the sort mode, the sort column and the page.
 */
public class ResultSnapshot {
    private final Vector<ColumnRow> results;
    private final int sortMode;
    private final int sortColumn;
    private final int page;

    public ResultSnapshot(Vector results, int sortMode, int sortColumn) {
        this(results, sortMode, sortColumn, 1);
    }

    public ResultSnapshot(Vector results, int sortMode, int sortColumn, int page) {
        this.results = results;
        this.sortMode = sortMode;
        this.sortColumn = sortColumn;
        this.page = page;
    }

    /** Sort mode. */
    public int getSortMode() {
        return sortMode;
    }

    /** The hits. */
    public Vector<ColumnRow> getResults() {
        return results;
    }

    /** Sort column, -1 for the default. */
    public int getSortColumn() {
        return sortColumn;
    }

    /** Page number, starting at 1. */
    public int getPage() {
        return page;
    }
}
