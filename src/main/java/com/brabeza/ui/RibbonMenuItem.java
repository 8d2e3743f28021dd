package com.brabeza.ui;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * The holder of a panel inside a {@link RibbonPopupMenu}; the panel may hand it padding panels for its four edges.
 */
public class RibbonMenuItem extends RibbonPanel {

    public RibbonMenuItem() {
        super();
        setLayout(new BorderLayout());
        setOpaque(false);
    }

    /** Places the given panel in the centre. */
    public void setContent(RibbonPanel content) {
        add(content, BorderLayout.CENTER);
        content.attachSlots(this);
    }

    /** Places the four padding panels on the left, right, top and bottom edges. */
    public void setPaddingPanels(JPanel left, JPanel right, JPanel top, JPanel bottom) {
        add(left, BorderLayout.WEST);
        add(right, BorderLayout.EAST);
        add(top, BorderLayout.NORTH);
        add(bottom, BorderLayout.SOUTH);
    }
}
