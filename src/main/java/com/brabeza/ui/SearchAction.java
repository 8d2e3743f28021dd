/*
 * Swing action that searches the open document using the text and search type from SPVFrame's menu
 * items. It stores the new search in SPVFrame.currentSelection and, on hits, switches to the
 * results view. An info message appears when no document is open and when nothing is found; after
 * hits, it appears only when Translator.verbose is set.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class SearchAction extends AbstractAction {

    final SPVFrame frame;

    SearchAction(SPVFrame ref, String title, Icon icon) {
        super(title, icon);
        this.frame = ref;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Returns before the wait cursor is pushed, so there is no cursor to end.
        if (null == SPVFrame.document) {
            MessageDialogs.showInfo(key); //$NON-NLS-1$
            return;
        }
        SPVFrame.pushWaitCursor();
        // Commas and double quotes become spaces before trimming, so a,"b" becomes a followed by
        // two spaces and b.
        String searchtext = SPVFrame.menuItems.searchField.getText().replace(',', ' ').replace('\"', ' ').trim();
        if (searchtext.length() > 0) {
            searchtext = searchtext.replace(',', ' ').replace('\"', ' ').trim();
            // The type box's selected index is passed on as the kind of search.
            int searchfor = SPVFrame.menuItems.searchTypeBox.getSelectedIndex();
            SPVFrame.currentSelection = SPVFrame.document.createSearch();
            String dateFormat = PreferenceStore.dateFormat().getStringValue();
            
            Vector result = SPVFrame.currentSelection.search(searchtext, searchfor,
                    DateFormatter.forPattern(DateFormatter.usablePattern(dateFormat)), SPVFrame.document);
            if (result.size() != 0) {
                SPVFrame.switchView(7, new ResultSnapshot(result, 0, -1));

                if(Translator.verbose)
                    MessageDialogs.showInfo(key); //$NON-NLS-1$
            } else MessageDialogs.showInfo(key); //$NON-NLS-1$

        }
        // Also reached for empty search text, which keeps it balanced with pushWaitCursor.
        SPVFrame.endWaitCursor();
    }
    
    private final static String key = decode(""); //$NON-NLS-1$

    // Restores a string that is stored XOR-masked with a five-value key
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
            case 0:
                mask = 50;
                break;
            case 1:
                mask = 73;
                break;
            case 2:
                mask = 57;
                break;
            case 3:
                mask = 14;
                break;
            default:
                mask = 125;
                break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
