package com.brabeza.ui;

import org.mpxj.Relation;

/**
 * The predecessors of a task that are on the critical path.
 */
public class CriticalTableModel extends PredecessorTableModel {

    public CriticalTableModel(ActivityDetailsPanel activityDetailsPanel) {
        super(activityDetailsPanel);
    }

    @Override
    protected boolean accepts(Relation relation) {
        return relation.getPredecessorTask().getCritical();
    }
}
