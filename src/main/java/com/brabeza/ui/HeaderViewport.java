package com.brabeza.ui;

import java.awt.Dimension;

import javax.swing.JViewport;

/**
 * The viewport of the table header of a DataTablePanel. In the dual pane it is as high as the time ruler beside it,
 * so that the rows of the table and of the chart line up.
 */
public class HeaderViewport extends JViewport {

    private final DataTablePanel panel;

    public HeaderViewport(DataTablePanel panel) {
        this.panel = panel;
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        TimelinePanel ruler = panel.getRowHeaderView();
        if (null != ruler) {
            size.height = Math.max(size.height, ruler.getPreferredSize().height);
        }
        return size;
    }
}
