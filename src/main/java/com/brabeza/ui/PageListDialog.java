package com.brabeza.ui;

import java.util.Vector;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * Shows the pages of the print preview in a list.
 */
public class PageListDialog {

    public PageListDialog() {
    }

    /** Shows the given pages in a modal list over the main window. */
    public void display(Vector pages) {
        JList list = new JList(pages == null ? new Vector() : pages);
        list.setVisibleRowCount(12);
        JOptionPane.showMessageDialog(JFrameRibbonTest.instance, new JScrollPane(list), null,
                JOptionPane.PLAIN_MESSAGE);
    }
}
