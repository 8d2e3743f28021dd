/*
 * Puts the open document's name in a label at the top of a border-layout panel and serves that
 * panel as tab kind 11. It has no table, cell styles or record model, and it ignores whatever it
 * is opened with.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.brabeza.CellStyles;
import com.brabeza.Dataset;

/**
 * View 11: a single component showing the open document, printed as a whole.
 */
public class ComponentPanel implements ContentTab {
    private final JPanel panel = new JPanel(new BorderLayout());
    private final JLabel label = new JLabel();

    public ComponentPanel() {
        panel.add(label, BorderLayout.NORTH);
    }

    @Override
    public int getKind() {
        return 11;
    }

    @Override
    public JComponent getComponent() {
        return panel;
    }

    @Override
    public CellStyles getCellStyles() {
        return null;
    }

    @Override
    public RecordTableModel getTableModel() {
        return null;
    }

    @Override
    public void load(Dataset data) {
        // Each load replaces the label text, so the name shown is always that of the last document
        // loaded.
        label.setText(data.getName());
    }

    @Override
    public void open(Object payload) {
    }
}
