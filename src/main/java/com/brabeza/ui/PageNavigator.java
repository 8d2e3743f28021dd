package com.brabeza.ui;

import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;

/**
 * Keeps track of a list of matches and highlights the current one in an editor pane.
 */
public class PageNavigator {
    private Vector matches = null;
    private int current = 0;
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
        char[] charArray = encoded.toCharArray();
        int index = 0;
        if (charArray.length == 0) {
            return "";
        }
        do {
            charArray[index] = ((char) (charArray[index] ^
                                        ((index % 5 == 0)
                                         ? 23
                                         : (index % 5 == 1
                                            ? 92
                                            : (index %
                                               5 == 2
                                               ? 12 :
                                               ((index %
                                                 5 == 3) ? 87 :
                                                15))))));
            ++index;
        } while (index < charArray.length);
        return (new String(charArray)).intern();
    }

    /**
     * Constructor.
     */
    public PageNavigator() {
    }

    /**
     * Constructor.
     *
     * @param vec Vector of all matches, which are defined as LinkEntry objects.
     */
    public PageNavigator(Vector vec) {
        matches = vec;
    }

    /**
     * Returns a vector of all matches.
     *
     * @return Vector of matches, which are defined as LinkEntry objects
     */
    public Vector getMatches() {
        return matches;
    }

    /**
     * Returns the current match index
     *
     * @return Current match marker
     */
    public int getCurrent() {
        return current;
    }

    /**
     * Set the current match marker to the specified match and highlight current match.
     *
     * @param view Editor pane in which the current match is highlighted
     * @param i    Index of the current match
     */
    public void selectIndex(JEditorPane view, int i) {
        if (i >= matches.size()) {
            throw new IllegalArgumentException(strings[0]);
        }
        current = i;
        highlightCurrent(view);
    }

    /**
     * Advance current match marker to next match and highlight current match.
     *
     * @param view Editor pane in which the current match is highlighted
     */
    public void selectNext(JEditorPane view) {
        current = current == matches.size() - 1 ? 0 : current + 1;
        highlightCurrent(view);
    }

    /**
     * Move current match marker to the previous match and highlight current match.
     *
     * @param view Editor pane in which the current match is highlighted
     */
    public void selectPrevious(JEditorPane view) {
        current = current == 0 ? matches.size() - 1 : current - 1;
        highlightCurrent(view);
    }

    /**
     * Set the current match marker to the match that contains the given text position and highlight the current match.
     *
     * @param view PagedResultPane in which the current match is highlighted
     * @param pos  Current text position in the text pane
     */
    public void selectAt(PagedResultPane view, int pos) {
        int branchFlag = FlowControl.branchFlag;
        int foundIndex = -1;
        int foundPos = -1;
        boolean stopped = false;

        for (int i = 0; i < matches.size(); i++) {
            LinkEntry entry = (LinkEntry) matches.get(i);
            foundPos = entry.getStart();
            if (branchFlag != 0) {
                stopped = true;
                break;
            }
            if (foundPos <= pos && entry.getEnd() >= pos) {
                foundIndex = i;
                break;
            }
        }
        if (!stopped) {
            foundPos = foundIndex;
        }

        if (foundPos >= 0) {
            current = foundIndex;
            highlightCurrent(view);
        }
    }

    /**
     * Select the current match marker and highlight the current match.
     * This routine uses a HighlightPainter to perform the highlighting.
     *
     * @param view Editor pane in which the current match is highlighted
     */
    public void highlightCurrent(JEditorPane view) {
        int branchFlag = FlowControl.branchFlag;
        HighlightPainter highlighter = (HighlightPainter) view.getHighlighter();
        Highlighter.Highlight[] highlights = highlighter.getHighlights();
        Object match = null;
        boolean stopped = false;
        // remove the highlights painted for earlier matches
        for (int i = 0; i < highlights.length; i++) {
            Highlighter.Highlight high = highlights[i];
            match = high.getPainter();
            if (branchFlag != 0) {
                stopped = true;
                break;
            }
            if (match instanceof ColorHighlightPainter) {
                highlighter.removeHighlight(high);
            }
        }
        if (!stopped) {
            match = matches.get(current);
        }
        LinkEntry matchEntry = (LinkEntry) match;
        try {
            int start = matchEntry.getStart();
            highlighter.highlight(start, start + matchEntry.getText().length());
        } catch (BadLocationException e) {
            MessageDialogs.logInfo(strings[1] + e.getMessage());
        }
    }
}
