package com.brabeza.ui;

import java.util.Vector;

import org.mpxj.AssignmentField;
import org.mpxj.Resource;
import org.mpxj.ResourceAssignment;
import org.mpxj.ResourceField;

import com.brabeza.Account;

/**
 * The resources assigned to a task: id, name and units; column 3 (not shown) holds the resource's unique id.
 */
public class ResourceTableModel extends RowsTableModel {

    public ResourceTableModel(ActivityDetailsPanel activityDetailsPanel) {
        super(activityDetailsPanel, ResourceField.ID.getName(), ResourceField.NAME.getName(),
                AssignmentField.ASSIGNMENT_UNITS.getName());
    }

    /** Empties the table. */
    public void clear() {
        rows.clear();
        fireTableDataChanged();
    }

    /** Lists the resources assigned to the task. */
    public void setActivity(Account activity) {
        rows.clear();
        if (null != activity) {
            for (ResourceAssignment assignment : activity.getTask().getResourceAssignments()) {
                Resource resource = assignment.getResource();
                if (null != resource) {
                    Vector<Object> row = new Vector<Object>();
                    row.add(resource.getID());
                    row.add(resource.getName());
                    row.add(assignment.getUnits());
                    row.add(resource.getUniqueID());
                    rows.add(row);
                }
            }
        }
        fireTableDataChanged();
    }
}
