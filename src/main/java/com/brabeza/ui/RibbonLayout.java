/*
 * Lays the groups of a ribbon tab out side by side in one row, each at its preferred width and the
 * full inner height. When they do not fit, groups are collapsed from the last one towards the
 * first until the row fits; a collapsed group takes the width of its popup button instead. The
 * button is added to the container the first time it is needed and is then shown or hidden on each
 * layout. The layout keeps no state of its own: the groups and their widths are read again on
 * every call.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

/**
 * Lays the groups of a ribbon tab out in one row at their preferred widths. When the row is too narrow, groups are
 * collapsed from the last one on: each collapsed group is replaced by the button of its {@link RibbonPopupMenu}, which
 * shows the group in the popup.
 */
public class RibbonLayout implements LayoutManager {

    /**
     * Nothing is registered here because each call reads the groups straight from the container.
     */
    @Override
    public void addLayoutComponent(String name, Component comp) {
    }

    @Override
    public void removeLayoutComponent(Component comp) {
    }

    /** The groups in ribbon order: the Home tab's panel list, else the container's panels. */
    private static List<Component> groups(Container parent) {
        // A HomeTab always gives its six panels by index, even one that sits in its open popup at
        // the moment; other containers give only the RibbonPanel children they hold.
        List<Component> list = new ArrayList<>();
        if (parent instanceof HomeTab) {
            for (int i = 0; i < 6; i++) {
                list.add(((HomeTab) parent).getPanel(i));
            }
            return list;
        }
        for (Component c : parent.getComponents()) {
            if (c instanceof RibbonPanel) {
                list.add(c);
            }
        }
        return list;
    }

    private static JButton collapsedButton(Component group) {
        // Only a RibbonPanel that has a popup can collapse; any other group always keeps its full
        // width.
        if (group instanceof RibbonPanel && ((RibbonPanel) group).popupMenu != null) {
            return ((RibbonPanel) group).popupMenu.getButton();
        }
        return null;
    }

    /**
     * Sums the preferred widths and takes the tallest group, plus the insets.
     */
    @Override
    public Dimension preferredLayoutSize(Container parent) {
        Insets in = parent.getInsets();
        int w = 0;
        int h = 0;
        for (Component c : groups(parent)) {
            Dimension d = c.getPreferredSize();
            w += d.width;
            h = Math.max(h, d.height);
        }
        return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        Insets in = parent.getInsets();
        int w = 0;
        int h = 0;
        for (Component c : groups(parent)) {
            JButton b = collapsedButton(c);
            // The minimum counts every collapsible group at its button width and the others at
            // their minimum width, while keeping the preferred height.
            Dimension d = b != null ? b.getPreferredSize() : c.getMinimumSize();
            w += d.width;
            h = Math.max(h, c.getPreferredSize().height);
        }
        return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
    }

    @Override
    public void layoutContainer(Container parent) {
        List<Component> groups = groups(parent);
        Insets in = parent.getInsets();
        int available = parent.getWidth() - in.left - in.right;
        int height = parent.getHeight() - in.top - in.bottom;
        int n = groups.size();
        int[] widths = new int[n];
        boolean[] collapsed = new boolean[n];
        int total = 0;
        for (int i = 0; i < n; i++) {
            widths[i] = groups.get(i).getPreferredSize().width;
            total += widths[i];
        }
        // For example, with 500 px free and three groups of 200 px, only the last one collapses: a
        // 40 px button is widened to 50, and the total falls from 600 to 450.
        for (int i = n - 1; i >= 0 && total > available; i--) {
            JButton b = collapsedButton(groups.get(i));
            if (b == null) {
                continue;
            }
            int w = Math.max(b.getPreferredSize().width, 50);
            total += w - widths[i];
            widths[i] = w;
            collapsed[i] = true;
        }
        int x = in.left;
        for (int i = 0; i < n; i++) {
            Component group = groups.get(i);
            JButton b = collapsedButton(group);
            if (b != null) {
                // The popup button joins the container the first time a layout sees it and then
                // stays there.
                if (b.getParent() != parent) {
                    parent.add(b);
                }
                b.setVisible(collapsed[i]);
                if (collapsed[i]) {
                    b.setBounds(x, in.top, widths[i], height);
                }
            }
            // A group that its open popup has moved out of this container is left alone; the popup
            // puts it back when it closes.
            if (group.getParent() == parent) {
                group.setVisible(!collapsed[i]);
                group.setBounds(x, in.top, widths[i], height);
            }
            // The panel is told whether it is now shown in place or only through its popup.
            if (group instanceof RibbonPanel) {
                ((RibbonPanel) group).setActive(!collapsed[i]);
            }
            x += widths[i];
        }
    }
}
