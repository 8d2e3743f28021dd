package com.brabeza.ui;

import javax.swing.JComponent;

import com.brabeza.CellStyles;
import com.brabeza.Dataset;

/**
 * A view shown in the tab area of the main window; {@link SPVFrame#switchView(int, Object)} creates, fills and shows it.
 */
public interface ContentTab {

    /** The view code: the number switchView shows this tab for (0 task table ... 11 components). */
    int getKind();

    /** The component shown in the tab area. */
    JComponent getComponent();

    /** The styles of the tab's table cells, or null for the plain ones. */
    CellStyles getCellStyles();

    /** The record model of the tab's table, or null where the tab has none. */
    RecordTableModel getTableModel();

    /** Fills the tab from the open document. */
    void load(Dataset data) throws OutOfMemoryError, Exception;

    /** Takes what switchView was given with the view: null, a task, an item, a filter preset, a search result ... */
    void open(Object payload);

    /** The title of a chart tab; null for the other tabs. */
    default ChartView.TitleInfo getTitleInfo() {
        return null;
    }
}
