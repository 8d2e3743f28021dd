/*
 * Renders table header cells by copying the owning table header's colors and font onto one reused
 * label, then setting the cell text, a border looked up from UIManager and a fixed height. The
 * constructor fixes the row height. getTableCellRendererComponent restyles the same component for
 * every header cell, and getPreferredSize then replaces only the height.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

class HeaderCellRenderer extends DefaultTableCellRenderer {
    final SPVFrame frame;
    final int rowHeight;
    /**
     * Resolved once at class load and used as the UIManager key for every header cell's border.
     */
    private static final String borderKey = unscrambleString(scrambleChars(""));

    // XOR with a repeating five-value key
    private static String unscrambleString(char[] arr) {
        // Works in place on the given array, so the caller's array is changed; interning makes
        // equal results share one String instance.
        for (int i = 0; i < arr.length; i++) {
            arr[i] = (char) (arr[i] ^ ((i % 5) == 0 ? 77 :
                    (i % 5) == 1 ? 85 :
                            (i % 5) == 2 ? 20 :
                                    (i % 5) == 3 ? 71 : 8));
        }
        return new String(arr).intern();
    }

    private static char[] scrambleChars(String s) {
        return s.toCharArray();
    }

    HeaderCellRenderer(SPVFrame frame, int rowHeight) {
        this.frame = frame;
        this.rowHeight = rowHeight;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column) {
        // Get the header's formatting from the table's header
        if (null != table) {
            final JTableHeader header = table.getTableHeader();
            if (null != header) {
                setForeground(header.getForeground());
                setBackground(header.getBackground());
                setFont(header.getFont());
            }
        }

        // A null value shows as blank text rather than the word null.
        setText(value == null ? "" : value.toString());
        setBorder(UIManager.getBorder(borderKey));
        return this;
    }

    // Override to ensure proper height is reported
    @Override
    public Dimension getPreferredSize() {
        // Keeps the superclass width and swaps only the height, e.g. an 80x18 label with rowHeight
        // 24 reports 80x24.
        final Dimension size = super.getPreferredSize();
        return new Dimension(size.width, rowHeight);
    }

}
