/*
 * Moves the viewports of a DataTablePanel's table and row-header table to the vertical offset
 * reported by each scroll bar adjustment, so both move together.
 */
package com.brabeza.ui;

import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JComponent;
import javax.swing.JViewport;

/**
 * Keeps the table and the chart of a DataTablePanel at the same vertical position as their shared scroll bar.
 */
public class ScrollSyncListener implements AdjustmentListener {

    private final DataTablePanel panel;

    public ScrollSyncListener(DataTablePanel panel) {
        this.panel = panel;
    }

    @Override
    public void adjustmentValueChanged(AdjustmentEvent e) {
        follow(panel.getTable(), e.getValue());
        follow(panel.getRowHeaderTable(), e.getValue());
    }

    private static void follow(JComponent view, int y) {
        // Skips a view that is null or not inside a viewport.
        if (null != view && view.getParent() instanceof JViewport) {
            JViewport viewport = (JViewport) view.getParent();
            Point position = viewport.getViewPosition();
            // Only the y offset is replaced; x is kept, so a horizontally scrolled table keeps its
            // column position.
            if (position.y != y) {
                position.y = y;
                viewport.setViewPosition(position);
            }
        }
    }
}
