/*
 * Paints resource-sheet cells through DurationCellRenderer, always against the item model's
 * current data set. Clicks that SPVFrame.isAltToggle accepts are passed to TableView.handleClick.
 * The other mouse callbacks do nothing.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;

/**
 * Cell renderer and mouse listener of the resource sheet: paints the cells of the current rows and opens the
 * resource under an alt-click.
 */
public class ItemCellHandler extends DurationCellRenderer implements MouseListener {

    private final ItemTableModel itemModel;

    public ItemCellHandler(ItemTableModel itemModel) {
        // The superclass receives the data set present at construction; it is replaced on every
        // paint below.
        super(itemModel.getDataSet());
        this.itemModel = itemModel;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int col) {
        // Re-read on each call because ItemTableModel.load swaps in a new data set, so the one
        // given at construction would go stale.
        model = itemModel.getDataSet();
        return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (SPVFrame.isAltToggle(e)) {
            TableView.handleClick(e);
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }
}
