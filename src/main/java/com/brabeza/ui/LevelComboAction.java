package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.FilterCriterion;
import com.brabeza.FilterOperator;

/**
 * Listener of the level combo of a filter bar: from the third entry on, rows down to the chosen outline level
 * (field 8).
 */
class LevelComboAction extends AbstractAction {
    final DateFilterToolBar filterPanel;

    LevelComboAction(DateFilterToolBar owner) {
        this.filterPanel = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (null == DateFilterToolBar.getOwner(filterPanel)) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        int index = combo.getSelectedIndex();
        LinkedList<FilterCriterion> criteria = null;
        if (index >= 2) {
            criteria = new LinkedList<FilterCriterion>();
            criteria.add(new FilterCriterion(8, FilterOperator.IS_LESS_THAN_OR_EQUAL_TO, index - 1, null, true));
        }
        DateFilterToolBar.updateFilter(filterPanel, FilterColumn.LEVEL, criteria, index);
    }
}
