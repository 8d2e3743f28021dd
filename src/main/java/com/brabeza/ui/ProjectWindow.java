package com.brabeza.ui;

/**
 * The state of the current window that the toolbar shows: its owner, title, type, view and settings.
 */
public class ProjectWindow {
    private final Object owner;
    private final String title;
    private final Object type;
    private final Object view;
    private final Object settings;

    public ProjectWindow(Object owner, String title, Object type, Object view, Object settings) {
        this.owner = owner;
        this.title = title;
        this.type = type;
        this.view = view;
        this.settings = settings;
    }

    /** A window of a document showing a filter, under the filter's name. */
    public ProjectWindow(String owner, FilterPreset view, String title) {
        this(owner, title, null, view, null);
    }

    public Object getOwner() {
        return owner;
    }

    public String getTitle() {
        return title;
    }

    public Object getType() {
        return type;
    }

    public Object getView() {
        return view;
    }

    public Object getSettings() {
        return settings;
    }
}
