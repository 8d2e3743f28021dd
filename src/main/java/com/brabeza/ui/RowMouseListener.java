/*
 * Sends a table's mouse events on to a MouseHandler: popup triggers open the context menu, moves
 * and drags go to the drag handling, and releases and exits go to the release handling. Left
 * clicks on an EventTable over a RecordTableModel are handled here: a click on the expand mark of
 * a name cell toggles the row, and any other click runs the cell action while Alt is not held.
 */
package com.brabeza.ui;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import com.brabeza.Account;

/**
 * Mouse listener of a view's tables: context menu, cursor, expand marks and the cell actions of alt-clicks.
 */
public class RowMouseListener extends MouseAdapter {
    private final MouseHandler handler;
    private String searchText;

    public RowMouseListener(MouseHandler handler) {
        this.handler = handler;
    }

    /** The search text handed to the cell actions. */
    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // The popup trigger is checked on both press and release, because platforms differ about
        // which of the two events carries it.
        if (e.isPopupTrigger()) {
            handler.showContextMenu(e);
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger()) {
            handler.showContextMenu(e);
            return;
        }
        handler.handleMouseRelease(e);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        // Leaving the table is handled like a release.
        handler.handleMouseRelease(e);
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        handler.handleMouseDrag(e);
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        handler.handleMouseDrag(e);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // Only left clicks on an EventTable are handled here.
        if (!(e.getSource() instanceof EventTable) || e.getButton() != MouseEvent.BUTTON1) {
            return;
        }
        EventTable table = (EventTable) e.getSource();
        if (!(table.getModel() instanceof RecordTableModel)) {
            return;
        }
        RecordTableModel model = (RecordTableModel) table.getModel();
        int viewRow = table.rowAtPoint(e.getPoint());
        int viewColumn = table.columnAtPoint(e.getPoint());
        // rowAtPoint and columnAtPoint give -1 outside the cells, so a click there does nothing.
        if (viewRow < 0 || viewColumn < 0) {
            return;
        }
        int row = model.toModelRow(viewRow);
        int column = table.convertColumnIndexToModel(viewColumn);
        // Model column 1 holds the name with its indent and expand mark; a click past the mark
        // falls through to the cell action.
        if (column == 1 && model.isExpandable(row) && onExpandMark(table, model, row, viewRow, viewColumn, e)) {
            // When the toggle reports true and the handler can navigate, the toggled record is
            // also selected there.
            if (CellActions.toggleRecordSelection(model, table, viewRow, viewColumn)
                    && handler instanceof RecordNavigator) {
                ((RecordNavigator) handler).selectEntry(model.getRecord(row));
            }
        } else if (SPVFrame.isAltToggle(e)) {
            // isAltToggle is true while Alt is not held, so the cell action runs on plain left
            // clicks.
            CellActions.handleCellAction(model, row, column, handler, searchText);
        }
    }

    /** True when the click hits the indent and the expand mark in front of a name. */
    private static boolean onExpandMark(EventTable table, RecordTableModel model, int row, int viewRow,
                                        int viewColumn, MouseEvent e) {
        Account rec = model.getRecord(row);
        Object level = (rec == null) ? null : rec.getField(8);
        // Field 8 is taken as the nesting level, 10 px per level; other values give no indent.
        int indent = (level instanceof Integer) ? (Integer) level * 10 : 0;
        Rectangle cell = table.getCellRect(viewRow, viewColumn, false);
        // The mark area is the indent plus 16 px: at level 2, a click within 36 px of the cell's
        // left edge counts.
        return e.getX() - cell.x < indent + 16;
    }
}
