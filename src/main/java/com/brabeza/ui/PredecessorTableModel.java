package com.brabeza.ui;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import org.mpxj.Relation;
import org.mpxj.TaskField;

import com.brabeza.Account;

/**
 * The predecessors of a task: id, name and relation type; column 3 (not shown) holds the predecessor's row id.
 */
public class PredecessorTableModel extends AbstractTableModel {
    private final String[] columnNames = {TaskField.ID.getName(), TaskField.NAME.getName(), ""};
    private final Vector<Vector<Object>> rows = new Vector<Vector<Object>>();

    public PredecessorTableModel(ActivityDetailsPanel activityDetailsPanel) {
        addTableModelListener(activityDetailsPanel);
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    @Override
    public Object getValueAt(int row, int column) {
        return rows.elementAt(row).elementAt(column);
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
                    row.add(predecessor.getValue(0));
                    row.add(predecessor.getValue(1));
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
