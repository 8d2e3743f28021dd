package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Listener of the date combo of a filter bar: applies the selected date option relative to today.
 */
class DateComboListener extends AbstractAction {
    final DateFilterToolBar filterPanel;

    DateComboListener(DateFilterToolBar owner, String text) {
        super(text);
        this.filterPanel = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (null != DateFilterToolBar.getOwner(filterPanel)) {
            filterPanel.applyDateRange(-1, null);
        }
    }
}
