/*
 * Forwards the status combo's selected index to its filter bar as the STATUS filter value.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

/**
 * Listener of the status combo of a filter bar.
 */
class StatusComboListener extends AbstractAction {
    final DateFilterToolBar filterPanel;

    StatusComboListener(DateFilterToolBar owner, String text) {
        super(text);
        this.filterPanel = owner;
    }

    public void actionPerformed(ActionEvent e) {
        // Nothing is filtered while the bar has no owner; the index is -1 when the combo has no
        // selection.
        if (null != DateFilterToolBar.getOwner(filterPanel)) {
            JComboBox combo = (JComboBox) e.getSource();
            DateFilterToolBar.updateFilter(filterPanel, FilterColumn.STATUS, null, combo.getSelectedIndex());
        }
    }
}
