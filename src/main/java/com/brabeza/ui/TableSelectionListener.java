package com.brabeza.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

/**
 * Passes a click on a row of one of the task details tables to the panel.
 */
class TableSelectionListener extends MouseAdapter {
    private final TableType type;

    TableSelectionListener(TableType type) {
        this.type = type;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // a click below the last row selects nothing
        if (((JTable) e.getSource()).rowAtPoint(e.getPoint()) < 0) {
            return;
        }
        switch (type) {
            case TABLE_RESOURCES:
                ActivityDetailsPanel.resourceTableClicked(e);
                break;
            case TABLE_CRITICAL_PREDECESSORS:
                ActivityDetailsPanel.criticalTableClicked(e);
                break;
            case TABLE_SUCCESSORS:
                ActivityDetailsPanel.successorTableClicked(e);
                break;
            default:
                ActivityDetailsPanel.predecessorTableClicked(e);
                break;
        }
    }
}
