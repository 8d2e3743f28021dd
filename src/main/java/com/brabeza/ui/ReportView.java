package com.brabeza.ui;

import java.util.List;

import com.brabeza.Account;

/**
 * What the details view shows: a project and the tasks it walks through.
 */
public class ReportView {
    public final Project project;
    public final List<Account> selection;

    public ReportView(Project project, List<Account> selection) {
        this.project = project;
        this.selection = selection;
    }
}
