package com.brabeza.ui;

import java.util.ArrayList;
import java.util.List;

import com.brabeza.Account;

/**
 * Prepares the details view for a task of the open document.
 */
public class DetailController {
    private final Object owner;
    private final Project project = new Project(null, null);

    public DetailController(Object owner) {
        this.owner = owner;
    }

    /** Makes the given task the one to show; the tasks of the open document are walked with it. */
    public void setAccount(Account account) {
        List<Account> tasks = new ArrayList<Account>();
        for (Account record : SPVFrame.getDocument().getRecords()) {
            if (!record.isGroup()) {
                tasks.add(record);
            }
        }
        project.setSelection(tasks);
        project.setCurrentActivity(account);
    }

    /** The details to show. */
    public ReportView getDetails() {
        return new ReportView(project, project.getSelection());
    }
}
