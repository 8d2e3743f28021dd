/*
 * Fills a master table with one row per record of the loaded data, showing its ID, name, start and
 * finish from fields 0 to 3. A detail table lists the names of the resources assigned to the
 * selected record's task. getRows rebuilds the accounts list in step with the rows, so a master
 * row index is also an index into accounts. getDetailRows relies on that, so it must follow a
 * getRows call on the same data.
 */
package com.brabeza.ui;

import java.util.ArrayList;
import java.util.List;

import org.mpxj.ResourceAssignment;
import org.mpxj.ResourceField;
import org.mpxj.TaskField;

import com.brabeza.Account;

/**
 * View 3: the tasks, and the resources of the task selected.
 */
public class DetailTablePanel extends MasterDetailPanel {
    private final List<Account> accounts = new ArrayList<Account>();

    @Override
    public int getKind() {
        return 3;
    }

    @Override
    public void open(Object payload) {
    }

    @Override
    Object[] getColumns() {
        return new Object[] { TaskField.ID.getName(), TaskField.NAME.getName(), TaskField.START.getName(),
                TaskField.FINISH.getName() };
    }

    @Override
    List<Object[]> getRows() {
        // Cleared first so that records left from an earlier fill can't shift the mapping from row
        // to record.
        accounts.clear();
        List<Object[]> rows = new ArrayList<Object[]>();
        if (data == null) {
            return rows;
        }
        for (Account account : data.getRecords()) {
            accounts.add(account);
            rows.add(new Object[] { account.getField(0), account.getField(1), account.getField(2),
                    account.getField(3) });
        }
        return rows;
    }

    @Override
    Object[] getDetailColumns() {
        return new Object[] { ResourceField.NAME.getName() };
    }

    @Override
    List<Object[]> getDetailRows(int row) {
        List<Object[]> rows = new ArrayList<Object[]>();
        for (ResourceAssignment assignment : accounts.get(row).getTask().getResourceAssignments()) {
            // An assignment with no resource gives no row, so the detail table can be shorter than
            // the task's assignment list.
            if (assignment.getResource() != null) {
                rows.add(new Object[] { assignment.getResource().getName() });
            }
        }
        return rows;
    }
}
