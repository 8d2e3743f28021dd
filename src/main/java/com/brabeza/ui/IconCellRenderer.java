/*
 * Draws each entry of the annotation dialog's icon combo as the icon at the same position in
 * AnnotationDialog's icon array, in the list's selection colours.
 */
package com.brabeza.ui;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Shows the icon of an icon name in the annotation dialog's combo.
 */
public class IconCellRenderer extends JLabel implements ListCellRenderer {

    public IconCellRenderer() {
        // Opaque, so the background set for selection is actually painted.
        setOpaque(true);
        setHorizontalAlignment(CENTER);
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        ImageIcon[] icons = AnnotationDialog.getIcons();
        JComboBox combo = AnnotationDialog.getIconCombo();
        int i = index;
        // Swing passes index -1 when painting the closed combo, so the selected index picks the
        // icon there.
        if (i < 0 && null != combo) {
            i = combo.getSelectedIndex();
        }
        // A missing array or an out-of-range index gives no icon instead of an exception. For
        // example, index 5 with four icons shows nothing.
        setIcon(null != icons && i >= 0 && i < icons.length ? icons[i] : null);
        setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
        setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
        return this;
    }
}
