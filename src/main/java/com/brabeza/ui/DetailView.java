package com.brabeza.ui;

/**
 * The payload of the details view (view 5).
 */
public class DetailView {
    public final DetailController controller;
    public final ReportView details;

    public DetailView(DetailController controller, ReportView details) {
        this.controller = controller;
        this.details = details;
    }
}
