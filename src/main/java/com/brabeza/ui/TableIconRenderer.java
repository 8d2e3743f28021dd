/*
 * Renders each table cell as a single icon with no text, ignoring the cell value, selection and
 * focus. The same renderer component is reconfigured and returned for every cell, with its border
 * taken from a UIManager key and its icon loaded from a file under the application base directory.
 */
package com.brabeza.ui;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a cell as an icon without text.
 */
class TableIconRenderer extends DefaultTableCellRenderer {
    final EventTable owner;
    private static final String[] strings;

    static {
        String[] s0 = new String[2];
        s0[0] = decode("");
        s0[1] = decode("");
        strings = s0;
    }

    /**
     * Decodes a string constant that is stored XOR-encoded.
     */
    private static String decode(String encoded) {
        // Each character is XORed with one of five keys chosen by its index modulo 5, so the key
        // pattern repeats every five characters, and the result is interned.
        char[] charArray = encoded.toCharArray();
        int index = 0;
        if (charArray.length == 0) {
            return "";
        }
        do {
            charArray[index] = ((char) (charArray[index] ^
                                        ((index % 5 == 0)
                                         ? 2
                                         : (index % 5 == 1
                                            ? 37
                                            : (index %
                                               5 == 2
                                               ? 21 :
                                               ((index %
                                                 5 == 3) ? 20 :
                                                106))))));
            ++index;
        } while (index < charArray.length);
        return (new String(charArray)).intern();
    }

    TableIconRenderer(EventTable owner) {
        super();
        this.owner = owner;
    }

    @Override
    public Component getTableCellRendererComponent
            (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        setBorder(UIManager.getBorder(strings[1]));
        // A new ImageIcon is built on every call, so the image file is loaded again each time a
        // cell is painted.
        setIcon(new ImageIcon(AppUtils.getBaseDir() + strings[0]));
        setText("");
        return this;
    }
}
