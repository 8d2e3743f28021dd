/*
 * Turns a choice in a filter bar's resource combo into filter criteria and passes them to
 * DateFilterToolBar.updateFilter with the chosen index. A name matching one of the document's
 * items gives a single contains criterion on field 6. Any other name goes to the bar's custom
 * filter parser.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.FilterCriterion;
import com.brabeza.FilterOperator;
import com.brabeza.Item;

/**
 * Listener of the resource combo of a filter bar: rows assigned to the chosen resource (field 6),
 * or the criteria of a saved filter.
 */
class ResourceComboAction extends AbstractAction {
    /**
     * The filter bar whose combo this listens to and whose filter it updates.
     */
    final DateFilterToolBar filterPanel;

    ResourceComboAction(DateFilterToolBar owner) {
        this.filterPanel = owner;
    }

    public void actionPerformed(ActionEvent e) {
        // With no owner on the bar there is nothing to filter, so the choice is ignored.
        if (null == DateFilterToolBar.getOwner(filterPanel)) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        int index = combo.getSelectedIndex();
        LinkedList<FilterCriterion> criteria = null;
        // Index 0, or no open document, leaves the criteria null, which is still passed on with
        // the index.
        if (index > 0 && SPVFrame.getDocument() != null) {
            String entry = String.valueOf(combo.getSelectedItem());
            // A name shared by an item and a saved filter counts as an item, since items are
            // checked first.
            if (isResource(entry)) {
                criteria = new LinkedList<FilterCriterion>();
                criteria.add(new FilterCriterion(6, FilterOperator.CONTAINS, entry, null, true));
            } else {
                criteria = DateFilterToolBar.parseCustomFilter(filterPanel, entry);
            }
        }
        DateFilterToolBar.updateFilter(filterPanel, FilterColumn.RESOURCE, criteria, index);
    }

    private static boolean isResource(String name) {
        // Any exception while reading the items, including a missing item list, makes the name
        // count as not an item.
        try {
            for (Item item : SPVFrame.getDocument().getItems()) {
                if (name.equals(item.getName())) {
                    return true;
                }
            }
        } catch (Exception ex) {
            // no items
        }
        return false;
    }
}
