/*
 * On a click, takes the selected row of the panel's table, looks up the Account behind it in the
 * table's record model and opens it through a new DetailController in SPVFrame.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.brabeza.Account;

/**
 * The details button of a TablePanel: opens the details view (view 5) of the selected record.
 */
public class ShowDetailsAction implements ActionListener {

    private final TablePanel panel;

    public ShowDetailsAction(TablePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        DataTable table = panel.getTable();
        int row = table.getSelectedRow();
        // No selection gives row -1, so nothing opens.
        if (row < 0) {
            return;
        }
        RecordTableModel model = table.getActivityList();
        Account account = model.getRecord(model.toModelRow(row));
        // A row without a record also opens nothing.
        if (null == account) {
            return;
        }
        DetailController controller = new DetailController(panel);
        controller.setAccount(account);
        SPVFrame.switchView(5, new DetailView(controller, controller.getDetails()));
    }
}
