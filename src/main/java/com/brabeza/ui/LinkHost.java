package com.brabeza.ui;

/**
 * The owner of the menu actions that switch views or open links.
 */
public interface LinkHost {

    /** Called before the main area switches to another view. */
    void beforeViewChange();

    /** Called before the summary (network diagram) view is shown. */
    void beforeSummaryView();

    /** Records the view that is now shown. */
    void setCurrentView(int view);
}
