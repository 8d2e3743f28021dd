package com.brabeza.ui;

import java.awt.CardLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

/**
 * The tab area of the main window: holds one tab per view code and shows the active one.
 */
public class TabContainer extends JPanel {

    private final Map<Integer, ContentTab> tabs = new HashMap<Integer, ContentTab>();
    private ContentTab activeTab;

    public TabContainer() {
        super(new CardLayout());
    }

    /** The tab kept for a view code, or null. */
    public ContentTab getTab(int view) {
        return tabs.get(view);
    }

    /** Keeps a tab for a view code, replacing the one kept before. */
    public void putTab(int view, ContentTab tab) {
        ContentTab old = tabs.put(view, tab);
        if (null != old) {
            remove(old.getComponent());
        }
        add(tab.getComponent(), String.valueOf(view));
    }

    /** Shows the tab kept for a view code. */
    public void showTab(int view) {
        activeTab = tabs.get(view);
        ((CardLayout) getLayout()).show(this, String.valueOf(view));
        revalidate();
        repaint();
    }

    /** The tab shown, or null. */
    public ContentTab getActiveTab() {
        return activeTab;
    }

    /** Drops every tab. */
    public void removeAllTabs() {
        tabs.clear();
        activeTab = null;
        removeAll();
        revalidate();
        repaint();
    }
}
