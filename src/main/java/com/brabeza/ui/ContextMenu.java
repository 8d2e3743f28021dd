package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * The drop-down list of the chart group: the five options of {@link OptionListModel}, shown in its popup.
 */
public class ContextMenu extends RibbonPanel {

    private final JList optionList;

    public ContextMenu() {
        super();
        setOpaque(false);
        setLayout(new BorderLayout());
        setPreferredSize(new Dimension(200, 110));
        optionList = new JList(new OptionListModel(this));
        add(new JScrollPane(optionList), BorderLayout.CENTER);
        JFrameRibbonTest.applyFont(this, 12);
        setActive(false);
    }

    public JList getList() {
        return optionList;
    }
}
