package com.brabeza.ui;

import java.util.List;

import com.brabeza.Account;

/**
 * The tasks the details view walks through with previous / next, and the current one.
 */
public class Project {
    private List<Account> selection;
    private Account currentActivity;

    public Project(List<Account> selection, Account currentActivity) {
        this.selection = selection;
        this.currentActivity = currentActivity;
    }

    public void setSelection(List<Account> selection) {
        this.selection = selection;
    }

    public List<Account> getSelection() {
        return selection;
    }

    public Account getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Account account) {
        currentActivity = account;
    }

    /** True when there is another task to go to. */
    public boolean isNavigable() {
        return null != selection && selection.size() > 1;
    }

    /** Makes the next task current (after the last comes the first) and returns it. */
    public Account nextActivity() {
        return step(1);
    }

    /** Makes the previous task current (before the first comes the last) and returns it. */
    public Account previousActivity() {
        return step(-1);
    }

    private Account step(int direction) {
        if (!isNavigable()) {
            return currentActivity;
        }
        int size = selection.size();
        int index = selection.indexOf(currentActivity);
        if (index < 0) {
            index = direction > 0 ? -1 : 0;
        }
        currentActivity = selection.get((index + direction + size) % size);
        return currentActivity;
    }
}
