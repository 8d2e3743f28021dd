package com.brabeza.ui;

import java.util.Vector;

import org.mpxj.Relation;
import org.mpxj.TaskField;

import com.brabeza.Account;

/**
 * The predecessors of a task: id, name and relation type; column 3 (not shown) holds the predecessor's row id.
 */
public class PredecessorTableModel extends RowsTableModel {

    public PredecessorTableModel(ActivityDetailsPanel activityDetailsPanel) {
        super(activityDetailsPanel, TaskField.ID.getName(), TaskField.NAME.getName(), "");
    }

    /** Lists the predecessors of the task. */
    public void setActivity(Account activity) {
        rows.clear();
        if (null != activity) {
            for (Relation relation : activity.getTask().getPredecessors()) {
                if (!accepts(relation)) {
                    continue;
                }
                Integer id = relation.getPredecessorTask().getUniqueID();
                Account predecessor = SPVFrame.getDocument().findAccount(id);
                if (null != predecessor) {
                    Vector<Object> row = new Vector<Object>();
                    row.add(predecessor.getField(0));
                    row.add(predecessor.getField(1));
                    row.add(relation.getType());
                    row.add(id);
                    rows.add(row);
                }
            }
        }
        fireTableDataChanged();
    }

    /** Whether the relation is listed. */
    protected boolean accepts(Relation relation) {
        return true;
    }
}
