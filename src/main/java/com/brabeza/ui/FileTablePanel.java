/*
 * Lists resources in a master table and, for the selected one, the tasks it is assigned to. open
 * stores a payload that narrows the resource list. An Item keeps the resource with the same unique
 * id, an Account keeps the resources assigned to its task, and a Vector keeps those whose ids it
 * contains. Anything else, including null, keeps all resources. getRows rebuilds the items list in
 * step with the rows, so getDetailRows can map a row index back to its Item.
 */
package com.brabeza.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.mpxj.ResourceAssignment;
import org.mpxj.ResourceField;
import org.mpxj.Task;
import org.mpxj.TaskField;

import com.brabeza.Account;
import com.brabeza.Item;

/**
 * View 2: resources, and the tasks of the resource selected. It shows all resources, or those
 * given to it: an item, the resources of a task, or a list of item ids.
 */
public class FileTablePanel extends MasterDetailPanel {
    private Object payload = null;
    private final List<Item> items = new ArrayList<Item>();

    @Override
    public int getKind() {
        return 2;
    }

    @Override
    public void open(Object payload) {
        this.payload = payload;
        refresh();
    }

    @Override
    Object[] getColumns() {
        return new Object[] { ResourceField.NAME.getName() };
    }

    @Override
    List<Object[]> getRows() {
        items.clear();
        List<Object[]> rows = new ArrayList<Object[]>();
        if (data == null) {
            return rows;
        }
        for (Item item : data.getItems()) {
            if (isShown(item)) {
                items.add(item);
                rows.add(new Object[] { item.getName() });
            }
        }
        return rows;
    }

    private boolean isShown(Item item) {
        if (payload instanceof Item) {
            return ((Item) payload).getUniqueId().equals(item.getUniqueId());
        }
        if (payload instanceof Account) {
            for (ResourceAssignment assignment : ((Account) payload).getTask().getResourceAssignments()) {
                // Assignments without a resource are skipped, and a match on any one assignment is
                // enough to show the resource.
                if (assignment.getResource() != null && item.getUniqueId().equals(assignment.getResource().getUniqueID())) {
                    return true;
                }
            }
            return false;
        }
        if (payload instanceof Vector) {
            // The match uses the equals of the ids the vector holds, compared with each item's
            // unique id.
            return ((Vector) payload).contains(item.getUniqueId());
        }
        return true;
    }

    @Override
    Object[] getDetailColumns() {
        return new Object[] { TaskField.ID.getName(), TaskField.NAME.getName(), TaskField.START.getName(),
                TaskField.FINISH.getName() };
    }

    @Override
    List<Object[]> getDetailRows(int row) {
        List<Object[]> rows = new ArrayList<Object[]>();
        for (ResourceAssignment assignment : items.get(row).getResource().getTaskAssignments()) {
            Task task = assignment.getTask();
            // Assignments without a task, or whose task has no record in the loaded data, are left
            // out, so the detail list may be shorter than the resource's assignments.
            Account account = (task == null) ? null : data.findAccount(task.getUniqueID());
            if (account != null) {
                rows.add(new Object[] { account.getField(0), account.getField(1), account.getField(2),
                        account.getField(3) });
            }
        }
        return rows;
    }
}
