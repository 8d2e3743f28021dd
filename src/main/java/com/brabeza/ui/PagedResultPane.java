/*
 * Shows the hits of a search as a paged HTML page in a read-only editor pane, in a table layout
 * (ribbon mode, when table entry 74 is non-empty) or a list layout. The constructor, refresh and
 * open take a ResultSnapshot of hits, mode, column and page. Each render first builds a column
 * menu that counts hits per column and settles sortMode, sortColumn and pageCount, then writes the
 * page's ten hits through per-mode renderers, pager links and recent searches. After setText,
 * attachNavigator marks term spans and builds a PageNavigator over the links, which arrow keys and
 * Enter drive. Clicked or entered links go to handleLink, which dispatches on the link-type
 * prefix.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Element;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import com.brabeza.Account;
import com.brabeza.CellStyles;
import com.brabeza.ColumnRow;
import com.brabeza.Dataset;
import com.brabeza.DateOrder;
import com.brabeza.Item;
import com.brabeza.RowValue;

/**
 * Used to display search result lists. Paged with navigation links. Allows the
 * user to use the arrow keys to move back and forth between the links. The
 * enter key also selects focused links.
 */
public class PagedResultPane extends JEditorPane implements HyperlinkListener,
        KeyListener, ContentTab {
    /**
     * The hits being shown, replaced by each snapshot. init reads element 0 for the search terms,
     * so it needs at least one hit.
     */
    private Vector<ColumnRow> results = null;
    /**
     * Built once in init from the date format preference. It formats date search terms in the
     * header and every date field of a record.
     */
    private SimpleDateFormat dateFormat = null;
    /**
     * Group id (field 181) of the last grouped row written in mode 3, so a group's head is written
     * only once. Each render resets it to -1 at the end, so the first row of the next page gets
     * its head unless its group id is -1.
     */
    private Integer lastGroupKey = null;
    /**
     * Created once in init with no account. Each head link click hands it the chosen account
     * before opening the detail view.
     */
    private DetailController detailController = null;
    /**
     * Hit count per first field id (getFields()[0]), rebuilt by whichever menu builder the render
     * uses and read by fitPageCount.
     */
    HashMap<Integer, Integer> columnCounts = null;
    /**
     * Selects which hits a render shows: 0 Item hits, 1 Account hits on field 1, 2 Account hits on
     * field 184, 3 Account hits on sortColumn grouped by field 181, 4 Account hits on the date
     * column sortColumn. The menu builders may move it to another mode when the chosen one has no
     * hits.
     */
    private int sortMode = -1;
    /**
     * Column whose hits modes 3 and 4 show. -1 until a snapshot or the menu builders pick one.
     */
    private int sortColumn = -1;
    /**
     * Space-joined search terms, trimmed, written into the page header.
     */
    private String headerText = null;
    /**
     * Reset at the start of each render. The list renderers read and increment it so that every
     * entry after the first is preceded by a paragraph break.
     */
    private int linkCounter = 0;
    /**
     * One-based page. The render loops show matching hits numbered (pageNumber - 1) * 10 + 1
     * through pageNumber * 10.
     */
    private int pageNumber = 1;
    // see column counter
    private int pageCount = 0;
    /**
     * Built by attachNavigator over the links of the current document. Key handling and
     * hyperlinkUpdate move its selection.
     */
    private PageNavigator navigator;
    /**
     * Created on the first getComponent call and reused after that.
     */
    private JScrollPane scrollPane = null;
    /**
     * Static, so it is shared by all panes. handleLink sets it only around the switch to a record
     * view.
     */
    private static boolean linkActive = false;
    /**
     * Markup and message entries referred to by index throughout rendering. Several helpers below
     * fall back to plain HTML when an entry is empty.
     */
    private static final String[] strings = new String[122];

    static {
        // the entries are stored XOR-encoded and decoded once at class load
        for (int i = 0; i < strings.length; i++) {
            strings[i] = decode("");
        }
    }

    /**
     * XORs each character with one of five keys chosen by its position modulo 5, cycling through
     * them. Position 7, for example, uses key 41 because 7 % 5 is 2. Applying the same operation
     * twice returns the input, and interning makes equal entries share one String instance.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 24;
                break;
            case 1:
                key = 73;
                break;
            case 2:
                key = 41;
                break;
            case 3:
                key = 83;
                break;
            default:
                key = 37;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Panel for search results. This viewer allows the user to view search
     * results as either simple one line summaries or as complete detailed
     * record views.
     *
     * @param params
     *            contains a collection of search results
     */
    protected PagedResultPane(ResultSnapshot params)
            throws IllegalArgumentException {

        // Rejected before any field is read, so a pane never exists without hits.
        if (null == params) {
            throw new IllegalArgumentException(strings[106]);
        }
        // Copies the snapshot's state. init can still override sortMode when a search term is a
        // date, and the menu builders can move both mode and column.
        results = params.getResults();
        sortMode = params.getSortMode();
        sortColumn = params.getSortColumn();
        pageNumber = params.getPage();
        init();
    }

    private void init() {
        // The HTML kit must be in place before any setText, so the markup is parsed into an
        // HTMLDocument; attachNavigator and markTerms cast the document to that type.
        setEditorKit(new HTMLEditorKit());
        setEditable(false);
        // Focus and the key listener let the arrow and Enter keys reach handleKey.
        setFocusable(true);
        addKeyListener(this);

        // The pane's highlighter is used both by markTerms for term spans and, through the pane,
        // by the navigator for the current link.
        setHighlighter(new HighlightPainter(Color.blue));

        String dateFormatPattern = PreferenceStore.dateFormat().getStringValue();
        // The stored pattern passes through DateFormatter.usablePattern before use, so the
        // formatter is built from that method's result and not from the raw preference.
        dateFormat = new SimpleDateFormat(DateFormatter.usablePattern(dateFormatPattern));
        detailController = new DetailController(null);

        // Starts at zero because the date-mode menu branch only fills pageCount while it is still
        // 0.
        pageCount = 0;
        // Terms come from the first hit only, on the expectation that all hits share the search
        // that found them.
        Vector searchTerms = results.get(0).getTerms();
        StringBuffer sb = new StringBuffer();

        // collect the search terms; a date term switches to date sorting
        for (Object column : searchTerms) {
            // Any term that is not a String is cast to Date, so another type would throw
            // ClassCastException. A date term forces mode 4 whatever mode the snapshot asked for,
            // and it gets no trailing space.
            if (column instanceof String) {
                sb.append((String) column);
                sb.append(" ");
            } else {
                sb.append(dateFormat.format((Date) column));
                sortMode = 4;
            }
        }
        // trimmed string is used as header text
        headerText = sb.toString().trim();
        // Activations are routed to hyperlinkUpdate, which in turn calls handleLink.
        addHyperlinkListener(this);

        // the table layout is wholly hidden markup; without it the list layout shows the page
        if (SPVFrame.isRibbonMode() && strings[74].length() > 0) {
            renderTable(sortMode);
        } else {
            renderList(sortMode);

        }
    }

    /**
     * Updates page, column and hits, then re-renders with the snapshot's mode. headerText is kept,
     * so new terms reach the header only through init or open. Both render methods return true on
     * every path.
     */
    public boolean refresh(ResultSnapshot ss) {
        pageNumber = ss.getPage();
        sortColumn = ss.getSortColumn();

        results = ss.getResults();

        if (SPVFrame.isRibbonMode() && strings[74].length() > 0) {
            return renderTable(ss.getSortMode());
        } else {
            return renderList(ss.getSortMode());
        }
    }

    /**
     * Used when in ribbon mode. Renders the current page of results.
     */
    private boolean renderTable(int sortMode) {
        // Reset so the per-render entry numbering starts again.
        linkCounter = 0;
        // Set here, but buildColumnMenu, called below before the row loop, may move it to another
        // mode. The loop therefore switches on the field, not on the parameter.
        this.sortMode = sortMode;
        StringBuffer textBuf = new StringBuffer();
        int resultCounter = 0;
        // Number of matching hits before this page. Page 3 gives 20, so hits 21 to 30 are shown.
        int firstRecord = (pageNumber - 1) * 10;

        textBuf.append(openTag());
        textBuf.append(strings[49]);
        textBuf.append(strings[111]);
        textBuf.append(Translator.getString(strings[98]));
        textBuf.append(strings[121]);
        // The count is of all hits of the search, not only those of the shown column.
        textBuf.append(results.size() + "\n");
        textBuf.append(strings[53]);

        textBuf.append(strings[120]);
        textBuf.append(Translator.getString(strings[81]) + " ");
        textBuf.append(strings[116] + headerText + strings[108]);
        textBuf.append(strings[119]);
        // Must run before the row loop because it settles this.sortMode, sortColumn and pageCount,
        // which the loop and buildPagerFooter read.
        textBuf.append(buildColumnMenu());

        StringBuffer historyBuffer = new StringBuffer(strings[24]);
        historyBuffer.append(strings[117]);
        historyBuffer.append(strings[30]);
        historyBuffer.append(strings[29]);
        historyBuffer.append(strings[38]);

        // Recent searches are read from the current selection on each render, and a null list
        // simply leaves the history block empty.
        LinkedList recentEntries = SPVFrame.getCurrentSelection().getRecentSearches();
        if (null != recentEntries) {
            Iterator it = recentEntries.iterator();
            while (it.hasNext()) {
                String entry = (String) it.next();
                // Null and empty entries are skipped. A kept entry's full text is the link target,
                // and its label is cut to 15 characters: "quarterly budget review" shows as
                // "quarterly budge".
                if (null != entry && entry.length() > 0) {
                    historyBuffer.append(strings[114]);
                    historyBuffer.append(strings[78]);
                    historyBuffer.append("");
                    historyBuffer.append(entry);
                    historyBuffer.append(strings[44]);
                    historyBuffer.append(entry.substring(0,
                            Math.min(15, entry.length())));
                    historyBuffer.append(strings[112]);
                }
            }
        }
        historyBuffer.append(strings[113]);

        textBuf.append(historyBuffer);
        textBuf.append(strings[115]);
        textBuf.append(strings[107]);

        boolean first = true; // no separator before the first row
        // In every mode, resultCounter counts only hits that pass that mode's filter, so paging
        // runs over the filtered hits and not over the whole vector.
        for (Iterator it = results.iterator(); it.hasNext();) {
            ColumnRow row = (ColumnRow) it.next();

            RowValue base = row.getRow();

            switch (this.sortMode) {
            // Resource hits are the Item rows, whatever their first field.
            case 0:
                if (base instanceof Item) {
                    ++resultCounter;
                    if (resultCounter > firstRecord
                            && resultCounter <= firstRecord + 10) {
                        // Every shown row after the first is preceded by separator entry 118. The
                        // `first` flag skips it for the first row of the page only.
                        if (!(first)) {
                            textBuf.append(strings[118]);
                        } else {
                            first = false;
                        }
                        textBuf.append(renderResourceEntry(row));
                    }
                }
                break;

            case 1:
                // Account hits whose first field is 1.
                if (base instanceof Account && row.getFields()[0] == 1) {
                    ++resultCounter;
                    if (resultCounter > firstRecord
                            && resultCounter <= firstRecord + 10) {
                        if (first) {
                            first = false;
                        } else {
                            textBuf.append(strings[118]);
                        }
                        textBuf.append(renderDetailEntry(row));
                    }
                }
                break;

            case 2:
                // Account hits whose first field is 184, shown with that field's text.
                if (base instanceof Account && row.getFields()[0] == 184) {
                    ++resultCounter;
                    if (resultCounter > firstRecord
                            && resultCounter <= firstRecord + 10) {
                        if (first) {
                            first = false;
                        } else {
                            textBuf.append(strings[118]);
                        }
                        textBuf.append(renderNotesEntry(row));
                    }
                }
                break;

            case 3:
                // Account hits on the chosen column. The group id is read for every matching hit,
                // but lastGroupKey moves only for shown rows, so grouping compares neighbours on
                // the page.
                if (base instanceof Account && row.getFields()[0] == sortColumn) {
                    Account linkedAccount = (Account) base;
                    Integer groupId = (Integer) linkedAccount.getField(181);
                    ++resultCounter;
                    if (resultCounter > firstRecord
                            && resultCounter <= firstRecord + 10) {
                        if (first) {
                            first = false;
                        } else {
                            textBuf.append(strings[118]);
                        }
                        textBuf.append(renderGroupedEntry(row,
                                groupId.equals(lastGroupKey)));
                        lastGroupKey = groupId;
                    }
                }
                break;

            case 4:
                // Account hits on the chosen date column, each rendered with its date columns.
                if (base instanceof Account && row.getFields()[0] == sortColumn) {
                    ++resultCounter;
                    if (resultCounter > firstRecord
                            && resultCounter <= firstRecord + 10) {
                        // Same separator rule as the other modes, written with first cleared
                        // unconditionally.
                        if (!first) {
                            textBuf.append(strings[118]);
                        }
                        first = false;
                        textBuf.append(renderDetailRecord(row));
                    }
                }
                break;

            default:
                break;
            }
        }
        textBuf.append(strings[110]);
        // The footer reads pageCount and pageNumber, which the column menu has already fixed for
        // this render.
        textBuf.append(buildPagerFooter());
        textBuf.append(strings[109]);

        // Replaces the whole document. The navigator's links and term highlights from the previous
        // page no longer match and are rebuilt below.
        setText(textBuf.toString());
        setCaretPosition(0); // cursor should start at position 0 i.e. do not
                             // scroll down to focus highlight

        setVisible(true);
        // Resets grouping so the next render does not treat its first row as continuing this
        // page's last group.
        lastGroupKey = -1;

        // The text read back from the document is compared with the markup that was set. When they
        // differ, a new navigator is built over the parsed links; when they match, the existing
        // navigator only repaints its current link.
        boolean listRendered = (getText().equals(textBuf.toString()));

        if (!listRendered) {
            attachNavigator();
            return true;
        }
        navigator.highlightCurrent(this);

        return true;
    }

    /**
     * Used when not in ribbon mode.
     */
    private boolean renderList(int sortMode) {
        linkCounter = 0;
        this.sortMode = sortMode;
        StringBuffer textBuf = new StringBuffer();
        int resultCounter = 0;
        // Same page window as the table layout: hits (pageNumber - 1) * 10 + 1 through pageNumber
        // * 10 of the mode's filter.
        int firstRecord = (pageNumber - 1) * 10;
        textBuf.append(openListTag());
        // Runs before the loop for the same reason as in renderTable: it may change this.sortMode
        // and sets sortColumn and pageCount.
        textBuf.append(buildSimpleColumnMenu());
        textBuf.append(block(87, HTML.Tag.P));

        textBuf.append(strings[41]);
        textBuf.append(Translator.getString(strings[81]) + " "
                + strings[77] + headerText + strings[76]);

        textBuf.append(block(24, HTML.Tag.BR));

        // The filters match renderTable case for case. Only the renderers differ, and entry
        // spacing comes from linkCounter inside them rather than from a separator.
        for (Iterator it = results.iterator(); it.hasNext();) {
            ColumnRow row = (ColumnRow) it.next();
            RowValue base = row.getRow();

            switch (this.sortMode) {
            case 0:
                if (base instanceof Item) {
                    ++resultCounter;
                    if (resultCounter > firstRecord
                            && resultCounter <= firstRecord + 10) {
                        textBuf.append(renderResourceListEntry(row));
                    }
                }
                break;

            case 1:
                if (base instanceof Account && row.getFields()[0] == 1) {
                    ++resultCounter;
                    if (resultCounter > firstRecord
                            && resultCounter <= firstRecord + 10) {
                        textBuf.append(renderCompactEntry(row));
                    }
                }
                break;

            case 2:
                if (base instanceof Account && row.getFields()[0] == 184) {
                    ++resultCounter;
                    if (resultCounter > firstRecord
                            && resultCounter <= firstRecord + 10) {
                        textBuf.append(renderNotesListEntry(row));
                    }
                }
                break;

            case 3:
                if (base instanceof Account && row.getFields()[0] == sortColumn) {
                    Account linkedAccount = (Account) base;
                    Integer groupId = (Integer) linkedAccount.getField(181);
                    ++resultCounter;
                    if (resultCounter > firstRecord
                            && resultCounter <= firstRecord + 10) {
                        // Same grouping rule as the table layout: a head only when the group id
                        // differs from the last shown row's.
                        textBuf.append(renderGroupedField(row,
                                groupId.equals(lastGroupKey)));
                        lastGroupKey = groupId;
                    }
                }
                break;

            case 4:
                if (base instanceof Account && row.getFields()[0] == sortColumn) {
                    ++resultCounter;
                    if (resultCounter > firstRecord
                            && resultCounter <= firstRecord + 10) {
                        textBuf.append(renderCombinedEntry(row));
                    }
                }
                break;

            default:
                break;
            }
        }

        // Pager links follow the entries in this layout, while the table layout puts them in its
        // footer.
        textBuf.append(buildPagerLinks());
        textBuf.append(strings[79]);

        textBuf.append(block(87, HTML.Tag.P));

        // Recent searches become links of type 78, labelled with at most 15 characters and
        // carrying the full entry, so handleLink can run that search again.
        StringBuffer historyBuffer = new StringBuffer(strings[82]);
        LinkedList recentEntries = SPVFrame.getCurrentSelection().getRecentSearches();
        if (null != recentEntries) {
            Iterator it = recentEntries.iterator();
            while (it.hasNext()) {
                String entry = (String) it.next();
                if (null != entry && entry.length() > 0) {
                    historyBuffer.append(strings[88]);
                    historyBuffer.append(renderLink(entry.substring(0,
                            Math.min(15, entry.length())),
                            linkType(78), entry));
                    historyBuffer.append("\n");
                }
            }
        }
        historyBuffer.append(strings[86]);

        historyBuffer.append(strings[79]);

        textBuf.append(historyBuffer);
        textBuf.append(strings[80]);
        textBuf.append(strings[83]);
        textBuf.append(strings[84]);
        textBuf.append(strings[85]);

        setText(textBuf.toString());
        setCaretPosition(0); // cursor should start at position 0 i.e. do not
                             // scroll down to focus highlight
        setVisible(true);

        // Reset so grouping does not carry over into the next render.
        lastGroupKey = -1;

        // Same rule as renderTable: differing read-back text rebuilds the navigator, otherwise the
        // existing one repaints its current link.
        if (!getText().equals(textBuf.toString())) {
            attachNavigator();
            return true;
        }
        navigator.highlightCurrent(this);
        return true;
    }

    /**
     * Runs after setText so the document holds the new page.
     */
    private void attachNavigator() {
        HTMLDocument doc = (HTMLDocument) getDocument();
        // Term highlights are painted first because markTerms clears all highlights; the
        // navigator's link highlight, added by selectIndex afterwards, therefore survives.
        markTerms(doc);
        Vector scannedLinks = HtmlLinkScanner.findLinks(doc);
        navigator = new PageNavigator(scannedLinks);

        // With no links, the navigator is built but nothing is selected.
        if (scannedLinks.size() > 0) {
            navigator.selectIndex((JEditorPane) this, 0);
        }
    }

    /**
     * Paints the words that highlightTerm marked with the HTML kit's own element, in the pane's selection color
     * (a painter that the current link's marker leaves in place).
     */
    private void markTerms(HTMLDocument doc) {
        getHighlighter().removeAllHighlights(); // those of the page shown before
        // Walks every SPAN element of the document. These are the elements highlightTerm writes
        // when its own highlight entry is empty, and each one's range gets the default painter.
        for (HTMLDocument.Iterator it = doc.getIterator(HTML.Tag.SPAN); it.isValid(); it.next()) {
            try {
                getHighlighter().addHighlight(it.getStartOffset(), it.getEndOffset(),
                        DefaultHighlighter.DefaultPainter);
            } catch (BadLocationException e) {
                // a range outside the document is no word of the page
            }
        }
    }

    private String buildPagerFooter() {
        // Integer division gives the number of ten-hit pages. A pageCount of 25 gives (24 / 10) +
        // 1 = 3; a pageCount of 0 gives (-1 / 10) + 1 = 1, since Java division truncates toward
        // zero.
        int pageTotal = ((pageCount - 1) / 10) + 1;
        StringBuffer textBuf = new StringBuffer();

        textBuf.append(strings[57]);
        textBuf.append(strings[49]);
        textBuf.append(strings[59]);
        textBuf.append(strings[64]);
        textBuf.append(strings[51]);
        textBuf.append(strings[52]);
        textBuf.append(strings[49]);
        textBuf.append(strings[55]);

        // first link
        String content = Translator.getString(strings[14]);
        // On the first page the label is written as plain text; from page 2 on it links to page 1.
        if (pageNumber > 1) {
            textBuf.append(strings[56]);
            content = renderLink(content, linkType(16), String.valueOf(1));
        } else {
            textBuf.append(strings[61]);
        }
        textBuf.append(content);

        textBuf.append(strings[53]);
        textBuf.append(strings[55]);
        textBuf.append(strings[65]);
        textBuf.append(strings[62]);
        textBuf.append(strings[54]);
        textBuf.append(strings[53]);

        textBuf.append(strings[58]);
        textBuf.append(strings[60]);
        textBuf.append(strings[51]);
        textBuf.append(strings[52]);
        textBuf.append(strings[49]);
        textBuf.append(strings[55]);
        textBuf.append(strings[56]);

        // prev link
        content = strings[66] + Translator.getString(strings[12]);
        // The previous-page link points to pageNumber - 1 and exists only from page 2 on.
        if (pageNumber > 1) {
            textBuf.append(strings[56]);
            content = renderLink(content, strings[16], String.valueOf(
                    pageNumber - 1));
        } else {
            textBuf.append(strings[61]);
        }
        textBuf.append(content);

        textBuf.append(strings[53]);
        textBuf.append(strings[55]);
        textBuf.append(strings[65]);
        textBuf.append(strings[62]);
        textBuf.append(strings[54]);
        textBuf.append(strings[53]);

        textBuf.append(strings[58]);
        textBuf.append(strings[67]);
        textBuf.append(Translator.getString(strings[17]));
        textBuf.append(strings[68]);
        // Range of the shown hits. Page 3 with pageCount 25 gives 21, then min(30, 25) = 25, then
        // the total 25.
        textBuf.append(String.valueOf((pageNumber - 1) * 10 + 1));
        textBuf.append(strings[68]);
        textBuf.append(Translator.getString(strings[20]));
        textBuf.append(strings[68]);
        textBuf.append(String.valueOf(Math.min(pageNumber * 10,
                pageCount)));
        textBuf.append(strings[68]);
        textBuf.append(Translator.getString(strings[21]));
        textBuf.append(strings[68]);
        textBuf.append(String.valueOf(pageCount));
        textBuf.append(strings[68]);
        textBuf.append(strings[68]);

        textBuf.append(strings[58]);
        textBuf.append(strings[60]);
        textBuf.append(strings[51]);
        textBuf.append(strings[52]);
        textBuf.append(strings[49]);
        textBuf.append(strings[55]);
        textBuf.append(strings[56]);

        // next link
        content = Translator.getString(strings[13]) + strings[63];
        // Next and last links exist only while the current page is below pageTotal, so the last
        // page shows both labels as plain text.
        if (pageNumber < pageTotal) {
            textBuf.append(strings[56]);
            content = renderLink(content, strings[16], String.valueOf(
                    pageNumber + 1));
        } else {
            textBuf.append(strings[61]);
        }

        textBuf.append(content);

        textBuf.append(strings[53]);
        textBuf.append(strings[55]);
        textBuf.append(strings[65]);
        textBuf.append(strings[62]);
        textBuf.append(strings[54]);
        textBuf.append(strings[53]);

        textBuf.append(strings[58]);
        textBuf.append(strings[60]);
        textBuf.append(strings[51]);
        textBuf.append(strings[52]);
        textBuf.append(strings[49]);
        textBuf.append(strings[55]);

        // last link
        content = Translator.getString(strings[18]);
        if (pageNumber < pageTotal) {
            // Targets pageTotal directly, so a jump from page 1 to page 3 takes one click.
            content = renderLink(content, strings[16], String.valueOf(pageTotal));
            textBuf.append(strings[56]);
        } else {
            textBuf.append(strings[61]);
        }

        textBuf.append(content);

        textBuf.append(strings[53]);
        textBuf.append(strings[55]);
        textBuf.append(strings[65]);
        textBuf.append(strings[62]);
        textBuf.append(strings[54]);
        textBuf.append(strings[53]);
        textBuf.append(strings[59]);

        textBuf.append(strings[65]);
        textBuf.append(strings[62]);
        return textBuf.toString();
    }

    /**
     * First page / Next page / Previous page / Last page
     *
     * @return html string containing page links and information such as the
     *         number of results displayed on this page
     */
    private String buildPagerLinks() {
        // Same page total as the footer. pageCount 7 on page 1 gives pageTotal 1 and the range 1
        // to 7 of 7, so all four labels stay plain text.
        int pageTotal = ((pageCount - 1) / 10) + 1;
        StringBuffer textBuf = new StringBuffer();

        textBuf.append(block(15, HTML.Tag.P));
        textBuf.append(Translator.getString(strings[17]));
        textBuf.append(" ");
        textBuf.append(String.valueOf((pageNumber - 1) * 10 + 1));
        textBuf.append(" ");
        textBuf.append(Translator.getString(strings[20]));
        textBuf.append(" ");
        textBuf.append(String.valueOf(Math.min(pageNumber * 10,
                pageCount)));
        textBuf.append(" ");
        textBuf.append(Translator.getString(strings[21]));
        textBuf.append(" ");
        textBuf.append(String.valueOf(pageCount));
        textBuf.append(block(2, HTML.Tag.BR));

        // first link
        String content = Translator.getString(strings[14]);
        // Each label becomes a link of type 16 carrying the target page number. handleLink reads
        // that number back and shows that page with the current mode and column.
        if (pageNumber > 1) {
            content = renderLink(content, linkType(16), String.valueOf(1));
        }
        textBuf.append(content);
        textBuf.append(apart(4));

        // prev link
        content = Translator.getString(strings[12]);
        if (pageNumber > 1) {
            content = renderLink(content, linkType(16), String.valueOf(
                    pageNumber - 1));
        }
        textBuf.append(content);
        textBuf.append(apart(4));

        // next link
        content = Translator.getString(strings[13]);
        if (pageNumber < pageTotal) {
            content = renderLink(content, linkType(16), String.valueOf(
                    pageNumber + 1));
        }
        textBuf.append(content);
        textBuf.append(apart(4));

        // last link
        content = Translator.getString(strings[18]);
        if (pageNumber < pageTotal) {
            content = renderLink(content, linkType(16), String.valueOf(pageTotal));
        }
        textBuf.append(content);
        textBuf.append(strings[19]);
        return textBuf.toString();
    }

    private String openTag() {
        return strings[75];
    }

    private String openListTag() {
        return strings[72];
    }

    /**
     * Build active column menu for ribbon mode. Also counts the results per
     * column and picks the sort column.
     *
     * @return HTML string containing lots of links
     */
    private String buildColumnMenu() {
        StringBuffer textBuf = new StringBuffer();

        textBuf.append(strings[49]);

        textBuf.append(strings[31]);

        textBuf.append(strings[41]);
        textBuf.append(strings[40]);

        // Counts hits per first field id. First fields 1, 1, 184 and 152 give {1: 2, 184: 1, 152:
        // 1}. A key's presence in the map means at least one hit.
        columnCounts = new HashMap<Integer, Integer>();

        {
            Integer key;
            for (Iterator it = results.iterator(); it.hasNext();) {
                // cast is needed because Object was produced from iterator and
                // not collection
                key = ((ColumnRow) it.next()).getFields()[0];
                if (columnCounts.containsKey(key)) {
                    Integer value = columnCounts.get(key);
                    columnCounts.put(key, value + 1);
                } else {
                    columnCounts.put(key, 1);
                }
            }
        }

        textBuf.append(strings[24]);

        textBuf.append(strings[32]);
        textBuf.append(strings[30]);
        textBuf.append(strings[29]);
        textBuf.append(strings[38]);

        Integer count;
        {
            // add only the columns from the result set to the menu bar.
            RecordTableModel activityList = SPVFrame.getFirstTab().getModel();

            // Modes 0 to 3 list the resource, field 1, field 184 and general field columns; mode 4
            // lists the date columns instead.
            if (4 != sortMode) {
                // Each fixed column is checked in the order 6, 1, 184. When the current mode's
                // column has no hits the mode moves to the next one, so one call can cascade. With
                // counts {184: 4, 155: 2}, mode 0 becomes 1, then 2, and pageCount becomes 4.
                count = columnCounts.get(6);
                if (null != count && count > 0) {
                    // first match is default sort field
                    if (0 == sortMode) {
                        pageCount = count;
                    }
                    textBuf.append(strings[25]);
                    textBuf.append(String.valueOf(6));
                    textBuf.append(strings[44]);
                    textBuf.append(Translator.getString(strings[5]));
                    textBuf.append(strings[46]);
                    textBuf.append(count);
                    textBuf.append(strings[34]);
                } else if (0 == sortMode) {
                    sortMode = 1;
                }
                count = columnCounts.get(1);
                if (null != count && count > 0) {
                    if (1 == sortMode) {
                        pageCount = count;
                    }
                    textBuf.append(strings[25]);
                    textBuf.append(String.valueOf(1));
                    textBuf.append(strings[44]);
                    textBuf.append(Translator.getString(strings[39]));
                    textBuf.append(strings[46]);
                    textBuf.append(count);
                    textBuf.append(strings[34]);
                } else if (1 == sortMode) {
                    sortMode = 2;
                }
                count = columnCounts.get(184);
                if (null != count && count > 0) {
                    if (2 == sortMode) {
                        pageCount = count;
                    }
                    textBuf.append(strings[25]);
                    textBuf.append(String.valueOf(184));
                    textBuf.append(strings[44]);
                    textBuf.append(Translator.getString(strings[9]));
                    textBuf.append(strings[37]);
                    textBuf.append(count);
                    textBuf.append(strings[34]);
                } else if (2 == sortMode) {
                    sortMode = 3;
                }
                // General field columns 150 to 179, each shown with its table column name. In mode
                // 3, pageCount is overwritten by every listed column; fitPageCount later replaces
                // it with the count of the actual sortColumn.
                for (int i = 150; i <= 179; i++) {
                    count = columnCounts.get(i);
                    if (null != count && count > 0) {
                        if (3 == sortMode) {
                            pageCount = count;
                        }
                        textBuf.append(strings[43]);
                        textBuf.append(strings[35]);
                        textBuf.append(renderLink(activityList
                                .getColumnName(i), strings[28], String
                                .valueOf(i)));
                        textBuf.append(strings[47]);
                        textBuf.append(count);
                        textBuf.append(strings[27]);
                    }
                }
                if (0 == sortMode) {
                    count = columnCounts.get(6);
                    if (null == count || count < 1) {
                        sortMode = 1;
                    }
                }
                if (1 == sortMode) {
                    count = columnCounts.get(1);
                    if (null == count || count < 1) {
                        sortMode = 2;
                    }
                }
                if (2 == sortMode) {
                    count = columnCounts.get(184);
                    if (null == count || count < 1) {
                        sortMode = 3;
                    }
                }
                // If the chosen column has no hits, the first general field column in 150 to 179
                // that does becomes sortColumn. sortColumn -1 with counts {152: 3, 160: 1} gives
                // 152.
                if (3 == sortMode && null == columnCounts.get(sortColumn)) {
                    for (int i = 150; i <= 179; i++) {
                        count = columnCounts.get(i);
                        if (null != count && count > 0) {
                            sortColumn = i;
                            break;
                        }
                    }
                }
            } else {
                // Date mode: column 2 has priority. Its count becomes pageCount unconditionally,
                // and sortColumn falls back to 2 unless the current one has hits.
                count = columnCounts.get(2);
                if (null != count && count > 0) {
                    // first match is default sort field
                    pageCount = count;
                    sortColumn = null == columnCounts.get(sortColumn) ? 2 : sortColumn;
                    textBuf.append(strings[33]);
                    textBuf.append(renderLink(Translator.getString(strings[45]),
                            strings[28], String.valueOf(2)));
                    textBuf.append(strings[47]);
                    textBuf.append(count);
                    textBuf.append(strings[27]);
                }
                count = columnCounts.get(17);
                if (null != count && count > 0) {
                    // The later date columns set pageCount only while it is still 0, which init
                    // guarantees at first. The first present column in the order 2, 17, 22, 131,
                    // 39-48, 140-149, 62-71 supplies it.
                    if (0 == pageCount) {
                        pageCount = count;
                    }
                    textBuf.append(strings[33]);
                    textBuf.append(renderLink(Translator.getString(strings[36]),
                            strings[28], String.valueOf(17)));
                    textBuf.append(strings[47]);
                    textBuf.append(count);
                    textBuf.append(strings[27]);
                }
                count = columnCounts.get(22);
                if (null != count && count > 0) {
                    if (0 == pageCount) {
                        pageCount = count;
                    }
                    textBuf.append(strings[33]);
                    textBuf.append(renderLink(Translator.getString(strings[26]),
                            strings[28], String.valueOf(22)));
                    textBuf.append(strings[47]);
                    textBuf.append(count);
                    textBuf.append(strings[27]);
                }
                count = columnCounts.get(131);
                if (null != count && count > 0) {
                    if (0 == pageCount) {
                        pageCount = count;
                    }
                    textBuf.append(strings[33]);
                    textBuf.append(renderLink(Translator.getString(strings[42]),
                            strings[28], String.valueOf(131)));
                    textBuf.append(strings[47]);
                    textBuf.append(count);
                    textBuf.append(strings[27]);
                }
                for (int i = 39; i <= 48; i++) {
                    count = columnCounts.get(i);
                    if (null != count && count > 0) {
                        if (0 == pageCount) {
                            pageCount = count;
                        }
                        textBuf.append(strings[33]);
                        textBuf.append(renderLink(activityList
                                .getColumnName(i), strings[28], String
                                .valueOf(i)));
                        textBuf.append(strings[47]);
                        textBuf.append(count);
                        textBuf.append(strings[27]);
                    }
                }
                for (int i = 140; i <= 149; i++) {
                    count = columnCounts.get(i);
                    if (null != count && count > 0) {
                        if (0 == pageCount) {
                            pageCount = count;
                        }
                        textBuf.append(strings[33]);
                        textBuf.append(renderLink(activityList
                                .getColumnName(i), strings[28], String
                                .valueOf(i)));
                        textBuf.append(strings[47]);
                        textBuf.append(count);
                        textBuf.append(strings[27]);
                    }
                }
                for (int i = 62; i <= 71; i++) {
                    count = columnCounts.get(i);
                    if (null != count && count > 0) {
                        if (0 == pageCount) {
                            pageCount = count;
                        }
                        textBuf.append(strings[33]);
                        textBuf.append(renderLink(activityList
                                .getColumnName(i), strings[28], String
                                .valueOf(i)));
                        textBuf.append(strings[47]);
                        textBuf.append(count);
                        textBuf.append(strings[27]);
                    }
                }
                if (0 == sortMode) {
                    count = columnCounts.get(6);
                    if (null == count || count < 1) {
                        sortMode = 1;
                    }
                }
            }
        }
        // Must come after the counting and the mode cascade, because it reads the settled mode and
        // column and then overrides pageCount for modes 3 and 4.
        fitPageCount();
        textBuf.append(strings[48]);
        return textBuf.toString();
    }

    /**
     * Build a single line menu bar for list mode. Also counts the results per
     * column and picks the sort column.
     *
     * @return HTML string containing lots of links
     */
    private String buildSimpleColumnMenu() {
        StringBuffer textBuf = new StringBuffer();

        textBuf.append(strings[99]);

        textBuf.append(strings[96]);
        textBuf.append(Translator.getString(strings[98]));
        textBuf.append(strings[68]);
        textBuf.append(results.size());
        textBuf.append(apart(97));

        // Same per-column count as buildColumnMenu. Only the markup around each entry differs, and
        // the links use linkType(28) so handleLink recognises them.
        columnCounts = new HashMap<Integer, Integer>();

        {
            Integer key;
            for (Iterator it = results.iterator(); it.hasNext();) {
                // cast is needed because Object was produced from iterator and
                // not collection
                key = ((ColumnRow) it.next()).getFields()[0];
                if (columnCounts.containsKey(key)) {
                    Integer value = columnCounts.get(key);
                    columnCounts.put(key, value + 1);
                } else {
                    columnCounts.put(key, 1);
                }
            }
        }

        textBuf.append(strings[100]);

        Integer count;
        {
            // add only the columns from the result set to the menu bar.
            RecordTableModel activityList = SPVFrame.getFirstTab().getModel();

            // Same mode cascade and column choice as buildColumnMenu, so either layout leaves
            // sortMode, sortColumn and pageCount in the same state for the same hits.
            if (4 != sortMode) {
                count = columnCounts.get(6);
                if (null != count && count > 0) {
                    // first match is default sort field
                    if (0 == sortMode) {
                        pageCount = count;
                    }
                    textBuf.append(strings[33]);
                    textBuf.append(renderLink(Translator.getString(strings[5]),
                            linkType(28), String.valueOf(6)));
                    textBuf.append(apart(47));
                    textBuf.append(count);
                    textBuf.append(apart(27));
                } else if (0 == sortMode) {
                    sortMode = 1;
                }
                count = columnCounts.get(1);
                if (null != count && count > 0) {
                    if (1 == sortMode) {
                        pageCount = count;
                    }
                    textBuf.append(strings[33]);
                    textBuf.append(renderLink(Translator.getString(strings[39]),
                            linkType(28), String.valueOf(1)));
                    textBuf.append(apart(47));
                    textBuf.append(count);
                    textBuf.append(apart(27));
                } else if (1 == sortMode) {
                    sortMode = 2;
                }
                count = columnCounts.get(184);
                if (null != count && count > 0) {
                    if (2 == sortMode) {
                        pageCount = count;
                    }
                    textBuf.append(strings[33]);
                    textBuf.append(renderLink(Translator.getString(strings[9]),
                            linkType(28), String.valueOf(184)));
                    textBuf.append(apart(47));
                    textBuf.append(count);
                    textBuf.append(apart(27));
                } else if (2 == sortMode) {
                    sortMode = 3;
                }
                for (int i = 150; i <= 179; i++) {
                    count = columnCounts.get(i);
                    if (null != count && count > 0) {
                        if (3 == sortMode) {
                            pageCount = count;
                        }
                        textBuf.append(strings[43]);
                        textBuf.append(strings[35]);
                        textBuf.append(renderLink(activityList
                                .getColumnName(i), linkType(28), String
                                .valueOf(i)));
                        textBuf.append(apart(47));
                        textBuf.append(count);
                        textBuf.append(apart(27));
                    }
                }
                if (0 == sortMode) {
                    count = columnCounts.get(6);
                    if (null == count || count < 1) {
                        sortMode = 1;
                    }
                }
                if (1 == sortMode) {
                    count = columnCounts.get(1);
                    if (null == count || count < 1) {
                        sortMode = 2;
                    }
                }
                if (2 == sortMode) {
                    count = columnCounts.get(184);
                    if (null == count || count < 1) {
                        sortMode = 3;
                    }
                }
                if (3 == sortMode && null == columnCounts.get(sortColumn)) {
                    for (int i = 150; i <= 179; i++) {
                        count = columnCounts.get(i);
                        if (null != count && count > 0) {
                            sortColumn = i;
                            break;
                        }
                    }
                }
            } else {
                // Date mode again: column 2's count always becomes pageCount, and the other date
                // columns fill pageCount only while it is 0.
                count = columnCounts.get(2);
                if (null != count && count > 0) {
                    // first match is default sort field
                    pageCount = count;
                    sortColumn = null == columnCounts.get(sortColumn) ? 2 : sortColumn;
                    textBuf.append(strings[33]);
                    textBuf.append(renderLink(Translator.getString(strings[45]),
                            linkType(28), String.valueOf(2)));
                    textBuf.append(apart(47));
                    textBuf.append(count);
                    textBuf.append(apart(27));
                }
                count = columnCounts.get(17);
                if (null != count && count > 0) {
                    if (0 == pageCount) {
                        pageCount = count;
                    }
                    textBuf.append(strings[33]);
                    textBuf.append(renderLink(Translator.getString(strings[36]),
                            linkType(28), String.valueOf(17)));
                    textBuf.append(apart(47));
                    textBuf.append(count);
                    textBuf.append(apart(27));
                }
                count = columnCounts.get(22);
                if (null != count && count > 0) {
                    if (0 == pageCount) {
                        pageCount = count;
                    }
                    textBuf.append(strings[33]);
                    textBuf.append(renderLink(Translator.getString(strings[26]),
                            linkType(28), String.valueOf(22)));
                    textBuf.append(apart(47));
                    textBuf.append(count);
                    textBuf.append(apart(27));
                }
                count = columnCounts.get(131);
                if (null != count && count > 0) {
                    if (0 == pageCount) {
                        pageCount = count;
                    }
                    textBuf.append(strings[33]);
                    textBuf.append(renderLink(Translator.getString(strings[42]),
                            linkType(28), String.valueOf(131)));
                    textBuf.append(apart(47));
                    textBuf.append(count);
                    textBuf.append(apart(27));
                }

                for (int i = 39; i <= 48; i++) {
                    count = columnCounts.get(i);
                    if (null != count && count > 0) {
                        if (0 == pageCount) {
                            pageCount = count;
                        }
                        textBuf.append(strings[33]);
                        textBuf.append(renderLink(activityList
                                .getColumnName(i), linkType(28), String
                                .valueOf(i)));
                        textBuf.append(apart(47));
                        textBuf.append(count);
                        textBuf.append(apart(27));
                    }
                }
                for (int i = 140; i <= 149; i++) {
                    count = columnCounts.get(i);
                    if (null != count && count > 0) {
                        if (0 == pageCount) {
                            pageCount = count;
                        }
                        textBuf.append(strings[33]);
                        textBuf.append(renderLink(activityList
                                .getColumnName(i), linkType(28), String
                                .valueOf(i)));
                        textBuf.append(apart(47));
                        textBuf.append(count);
                        textBuf.append(apart(27));
                    }
                }
                for (int i = 62; i <= 71; i++) {
                    count = columnCounts.get(i);
                    if (null != count && count > 0) {
                        if (0 == pageCount) {
                            pageCount = count;
                        }
                        textBuf.append(strings[33]);
                        textBuf.append(renderLink(activityList
                                .getColumnName(i), linkType(28), String
                                .valueOf(i)));
                        textBuf.append(apart(47));
                        textBuf.append(count);
                        textBuf.append(apart(27));
                    }
                }
                if (0 == sortMode) {
                    count = columnCounts.get(6);
                    if (null == count || count < 1) {
                        sortMode = 1;
                    }
                }
            }
        }
        // Fixes the column and page count for modes 3 and 4 before the menu is returned and the
        // rows are rendered.
        fitPageCount();
        textBuf.append(strings[53]);

        return textBuf.toString();
    }

    /**
     * Renders a record as a single line.
     *
     * @param row activity form field data
     * @return HTML string of a record as a single line.
     */
    private String renderResourceEntry(ColumnRow row) {
        Item baseItem = (Item) row.getRow();
        // The trimmed search text is used twice: once marked with the alternative highlight as the
        // link label, and once unmarked after it in the summary.
        String contentString = baseItem.getSearchText();
        String source = contentString.trim();

        contentString = unhighlightAll(source, row.getTerms());

        StringBuffer rowBuf = new StringBuffer();
        rowBuf.append(strings[89]);

        rowBuf.append(strings[74]);
        rowBuf.append(strings[69]);
        rowBuf.append("");
        // The resource's unique id is the link target. handleLink parses it back as an Integer for
        // view 2.
        rowBuf.append(baseItem.getUniqueId().toString());
        rowBuf.append(strings[90]);
        rowBuf.append(contentString);
        rowBuf.append(strings[73]);
        rowBuf.append(source);
        rowBuf.append(" ");
        rowBuf.append(Translator.getString(strings[70]));
        rowBuf.append(" ");
        // Task count of the resource, between two translated labels.
        rowBuf.append(Integer.toString(baseItem.getTaskCount()));
        rowBuf.append(" ");
        rowBuf.append(Translator.getString(strings[71]));
        rowBuf.append("");
        rowBuf.append(strings[30]);
        return rowBuf.toString();
    }

    /**
     * Renders a detailed view
     *
     * @param row ColumnRow object containing activity form field data
     * @return HTML string of a record as a detailed entry
     */
    private String renderDetailEntry(ColumnRow row) {
        // Concatenates head, detail cells and footer inside the row markup. The head and footer
        // both use field 10 as their link key.
        Account linkedAccount = (Account) row.getRow();

        String source = strings[89];
        source += renderRecordHead(row, linkedAccount);
        source += renderRecordDetails(linkedAccount);
        source += renderRecordFooter(linkedAccount);
        source += strings[30];
        return source;
    }

    private String renderRecordHead(ColumnRow row, Account linkedAccount) {
        // Field 1 is cast to String and trimmed, so a missing value would fail here; its terms get
        // the alternative highlight.
        String handleLabel = ((String) linkedAccount.getField(1)).trim();

        handleLabel = unhighlightAll(handleLabel, row.getTerms());
        StringBuffer textBuf = new StringBuffer();
        textBuf.append(strings[74]);
        textBuf.append(strings[50]);
        textBuf.append("");
        textBuf.append((String) linkedAccount.getField(10));
        textBuf.append(strings[90]);
        textBuf.append(handleLabel);
        textBuf.append(strings[73]);

        return textBuf.toString();
    }

    private String renderRecordFooter(Account linkedAccount) {
        StringBuffer textBuf = new StringBuffer();
        textBuf.append(strings[74]);
        textBuf.append(strings[22]);
        textBuf.append("");
        // The footer links to the record itself by the same field 10 key that the head uses.
        textBuf.append((String) linkedAccount.getField(10));
        textBuf.append(strings[44]);
        textBuf.append(strings[23]);
        textBuf.append(strings[73]);

        return textBuf.toString();
    }

    private String renderRecordDetails(Account linkedAccount) {
        StringBuffer textBuf = new StringBuffer();
        textBuf.append(wrapCell(Translator.getString(strings[8])));
        textBuf.append(strings[3]);

        // Fields 2 and 3 are formatted as dates, field 4 is written with its own toString, and
        // field 6 is the category.
        Date date2 = (Date) linkedAccount.getField(2);
        textBuf.append(dateFormat.format(date2));
        textBuf.append(strings[4]);

        textBuf.append(wrapCell(Translator.getString(strings[7])));
        textBuf.append(strings[3]);

        Date date3 = (Date) linkedAccount.getField(3);
        textBuf.append(dateFormat.format(date3));
        textBuf.append(strings[4]);

        textBuf.append(wrapCell(Translator.getString(strings[6])));
        textBuf.append(strings[3]);
        textBuf.append(linkedAccount.getField(4).toString());
        textBuf.append(strings[2]);

        textBuf.append(wrapCell(Translator.getString(strings[5])));
        textBuf.append(strings[3]);

        String category = (String) linkedAccount.getField(6);
        // A null or empty category shows a translated placeholder instead of an empty cell.
        if (null == category || category.length() < 1) {
            category = Translator.getString(strings[1]);
        }
        textBuf.append(category);

        textBuf.append(strings[94]);

        return textBuf.toString();
    }

    /**
     * Renders a detailed view including the text column.
     *
     * @param row ColumnRow object containing activity form field data
     * @return HTML string of a record as a detailed entry
     */
    private String renderNotesEntry(ColumnRow row) {
        Account linkedAccount = (Account) row.getRow();

        // Reuses the list layout's detail table, then adds field 184's text with the alternative
        // highlight.
        String text = renderRecordHead(row, linkedAccount);
        StringBuffer tableBuffer = new StringBuffer(
                renderDetailTable(linkedAccount));
        tableBuffer.append(strings[2]);
        tableBuffer.append(wrapCell(Translator.getString(strings[9])));
        tableBuffer.append(strings[3]);
        String contentString = (String) linkedAccount.getField(184);
        contentString = unhighlightAll(contentString, row.getTerms());
        tableBuffer.append(contentString);
        text += tableBuffer;
        return text;
    }

    /**
     * Renders a field entry, the record head only for the first hit of a group
     *
     * @param row entry to display
     * @param grouped true if a row was already rendered for this group.
     * @return HTML for table row
     */
    private String renderGroupedEntry(ColumnRow row, boolean grouped) {
        String head = null;
        Account linkedAccount = (Account) row.getRow();
        if (!grouped) {
            head = renderRecordHead(row, linkedAccount);
        }
        // The field row is always written; only the head depends on grouping.
        String field = renderField(row, linkedAccount);
        return (null != head ? head : "") + field;
    }

    /**
     * Renders one field from a record
     */
    private String renderField(ColumnRow row,
            Account linkedAccount) {
        StringBuffer rowBuf = new StringBuffer();

        // The hit's first field names both the column, whose header comes from the first tab's
        // table model, and the value to show.
        int columnId = row.getFields()[0];
        rowBuf.append(wrapCell(SPVFrame.getFirstTab().getModel()
                .getColumnName(columnId)));
        rowBuf.append(strings[3]);
        String content = (String) linkedAccount.getField(columnId);
        // A null value becomes "" in highlightTerm, so the cell shows an empty value rather than
        // failing.
        content = highlightAll(content, row.getTerms());
        rowBuf.append(content);

        return rowBuf.toString();
    }

    /**
     * Simple renders a detailed all column view
     *
     * @param row ColumnRow object containing activity form field data
     * @return HTML string of a record as a detailed entry
     */
    private String renderDetailRecord(ColumnRow row) {
        Account linkedAccount = (Account) row.getRow();
        String text = renderRecordHead(row, linkedAccount);
        text += renderColumnValues(row, linkedAccount);
        return text;
    }

    private String renderColumnValues(ColumnRow row,
            Account linkedAccount) {
        String header1 = "";
        String header2 = "";
        String header3 = "";
        String value1 = "";
        String value2 = "";
        String value3 = "";
        RecordTableModel activityList = SPVFrame.getFirstTab()
                .getModel();

        // The hit's column selects up to three header and value pairs. Column 17, for example,
        // shows columns 17 and 14 as dates and column 13 as a Duration. Single-date columns give
        // one pair, 131 gives two, and any other column returns "", so only the head is written.
        switch (row.getFields()[0]) {
        case 2:
            header1 = activityList.getColumnName(2);
            header2 = activityList.getColumnName(3);
            header3 = activityList.getColumnName(4);
            value1 = dateFormat.format(linkedAccount.getField(2));
            value2 = dateFormat.format(linkedAccount.getField(3));
            value3 = ((Duration) linkedAccount.getField(4)).toString();
            break;

        case 17:
            header1 = activityList.getColumnName(17);
            header2 = activityList.getColumnName(14);
            header3 = activityList.getColumnName(13);
            value1 = dateFormat.format(linkedAccount.getField(17));
            value2 = dateFormat.format(linkedAccount.getField(14));
            value3 = ((Duration) linkedAccount.getField(13)).toString();
            break;

        case 22:
            header1 = activityList.getColumnName(22);
            header2 = activityList.getColumnName(21);
            header3 = activityList.getColumnName(20);
            value1 = dateFormat.format(linkedAccount.getField(22));
            value2 = dateFormat.format(linkedAccount.getField(21));
            value3 = ((Duration) linkedAccount.getField(20)).toString();
            break;

        case 39:
        case 40:
        case 41:
        case 42:
        case 43:
        case 44:
        case 45:
        case 46:
        case 47:
        case 48:
        case 62:
        case 63:
        case 64:
        case 65:
        case 66:
        case 67:
        case 68:
        case 69:
        case 70:
        case 71:
        case 140:
        case 141:
        case 142:
        case 143:
        case 144:
        case 145:
        case 146:
        case 147:
        case 148:
        case 149:
            header1 = activityList.getColumnName(row.getFields()[0]);
            value1 = dateFormat.format(linkedAccount.getField(row.getFields()[0]));
            break;

        case 131:
            header1 = activityList.getColumnName(131);
            header2 = activityList.getColumnName(130);
            value1 = dateFormat.format(linkedAccount.getField(131));
            value2 = dateFormat.format(linkedAccount.getField(130));
            break;

        default:
            return "";
        }
        StringBuffer textBuf = new StringBuffer();
        textBuf.append(wrapCell(header1));
        textBuf.append(strings[3]);
        textBuf.append(value1);
        // The second and third pairs are appended only when their value was filled, so single-date
        // columns get no empty cells.
        if (!value2.equals("")) {
            textBuf.append(strings[4]);
            textBuf.append(wrapCell(header2));
            textBuf.append(strings[3]);
            textBuf.append(value2);
        }
        if (!value3.equals("")) {
            textBuf.append(strings[4]);
            textBuf.append(wrapCell(header3));
            textBuf.append(strings[3]);
            textBuf.append(value3);
        }
        return textBuf.toString();
    }

    /**
     * Renders a resource as a link line followed by its summary line.
     */
    private String renderResourceListEntry(ColumnRow row) {
        Item baseItem = (Item) row.getRow();
        String source = baseItem.getSearchText().trim();
        // This layout marks terms with the main highlight, where the table layout uses the
        // alternative one.
        String contentString = highlightAll(source, row.getTerms());

        StringBuffer linkBuf = new StringBuffer();
        // Type 69 with the resource's unique id, the same key handleLink hands to view 2.
        linkBuf.append(renderLink(contentString, linkType(69),
                baseItem.getUniqueId().toString()));

        StringBuffer rowBuf = new StringBuffer();
        rowBuf.append(fontSizeTag(4));
        rowBuf.append(source);
        rowBuf.append(" ");
        rowBuf.append(Translator.getString(strings[70]));
        rowBuf.append(" ");
        rowBuf.append(Integer.toString(baseItem.getTaskCount()));
        rowBuf.append(" ");
        rowBuf.append(Translator.getString(strings[71]));
        rowBuf.append("");
        rowBuf.append(strings[0]);
        // linkCounter++ > 0 reads the count before incrementing it, so the first entry (count 0)
        // gets no paragraph break and every later one does.
        return (linkCounter++ > 0 ? block(43, HTML.Tag.P) : "") + linkBuf + block(2, HTML.Tag.BR)
                + rowBuf;
    }

    /**
     * Renders the head link, the details and the record link of an entry.
     */
    private String renderCompactEntry(ColumnRow row) {
        Account linkedAccount = (Account) row.getRow();
        String head = renderDetailHead(row, linkedAccount);
        String table = renderDetailTable(linkedAccount);
        String link = renderRecordLink(linkedAccount);
        // The head link, detail table and record link, each separated by a line break.
        return head + block(2, HTML.Tag.BR) + table + block(2, HTML.Tag.BR) + link;
    }

    private String renderDetailHead(ColumnRow row, Account linkedAccount) {
        String handleLabel = highlightAll(
                ((String) linkedAccount.getField(1)).trim(), row.getTerms());
        StringBuffer textBuf = new StringBuffer();
        textBuf.append(fontSizeTag(5));
        // Type 50 links carry field 10, and handleLink looks the account up by that key for the
        // detail view.
        textBuf.append(renderLink(handleLabel, linkType(50),
                (String) linkedAccount.getField(10)));
        textBuf.append(strings[0]);
        // Increments the shared counter, so heads and resource entries together decide which
        // entries get a leading paragraph.
        return (linkCounter++ > 0 ? block(43, HTML.Tag.P) : "") + textBuf;
    }

    private String renderRecordLink(Account linkedAccount) {
        StringBuffer textBuf = new StringBuffer();
        textBuf.append(fontSizeTag(4));
        // Type 22 links carry the same field 10 key, and handleLink switches to view 0 for that
        // account.
        textBuf.append(renderLink(strings[23], linkType(22),
                (String) linkedAccount.getField(10)));
        textBuf.append(strings[0]);
        return textBuf.toString();
    }

    private String renderDetailTable(Account linkedAccount) {
        StringBuffer textBuf = new StringBuffer();
        textBuf.append(fontSizeTag(4));
        textBuf.append(wrapCell(Translator.getString(strings[8])));
        textBuf.append(strings[3]);

        Date date2 = (Date) linkedAccount.getField(2);
        textBuf.append(dateFormat.format(date2));
        textBuf.append(apart(4));

        textBuf.append(wrapCell(Translator.getString(strings[7])));
        textBuf.append(strings[3]);

        Date date3 = (Date) linkedAccount.getField(3);
        textBuf.append(dateFormat.format(date3));
        textBuf.append(apart(4));

        textBuf.append(wrapCell(Translator.getString(strings[6])));
        textBuf.append(strings[3]);
        textBuf.append(linkedAccount.getField(4).toString());
        textBuf.append(block(2, HTML.Tag.BR));

        textBuf.append(wrapCell(Translator.getString(strings[5])));
        textBuf.append(strings[3]);

        // Same placeholder rule as the table layout for a null or empty category.
        String category = (String) linkedAccount.getField(6);
        if (null == category || category.length() < 1) {
            category = Translator.getString(strings[1]);
        }
        textBuf.append(category);
        textBuf.append(strings[0]);
        return textBuf.toString();
    }

    /**
     * Renders the head link, the details and the text column of an entry.
     */
    private String renderNotesListEntry(ColumnRow row) {
        Account linkedAccount = (Account) row.getRow();
        String head = renderDetailHead(row, linkedAccount);
        StringBuffer tableBuffer = new StringBuffer(
                renderDetailTable(linkedAccount));
        tableBuffer.append(block(2, HTML.Tag.BR));
        tableBuffer.append(fontSizeTag(4));
        tableBuffer.append(wrapCell(Translator.getString(strings[9])));
        tableBuffer.append(strings[3]);
        tableBuffer.append(highlightAll((String) linkedAccount.getField(184),
                row.getTerms()));
        tableBuffer.append(strings[0]);
        // The text of field 184 follows the detail table on its own line, with the main highlight.
        return head + block(2, HTML.Tag.BR) + tableBuffer;
    }

    /**
     * Renders a field entry in the list, the head only for the first hit of a group
     *
     * @param row entry to display
     * @param grouped true if a row was already rendered for this group.
     */
    private String renderGroupedField(ColumnRow row, boolean grouped) {
        Account linkedAccount = (Account) row.getRow();
        String head = null;
        if (!grouped) {
            head = renderDetailHead(row, linkedAccount);
        }
        // As in the table layout, the field line is always written, and the head only for a new
        // group.
        String field = renderCompactField(row, linkedAccount);
        return (null != head ? head : "") + field;
    }

    /**
     * Renders the head link followed by the date columns of an entry.
     *
     * @param row entry to display
     * @return HTML for the entry
     */
    private String renderCombinedEntry(ColumnRow row) {
        Account linkedAccount = (Account) row.getRow();
        String text = renderDetailHead(row, linkedAccount);
        text += block(2, HTML.Tag.BR);
        // A line break then the date pairs of the hit's column. An unlisted column adds nothing
        // after the head.
        text += renderValueColumns(row, linkedAccount);
        return text;
    }

    private String renderValueColumns(ColumnRow row,
            Account linkedAccount) {
        String header1 = "";
        String header2 = "";
        String header3 = "";
        String value1 = "";
        String value2 = "";
        String value3 = "";
        RecordTableModel activityList = SPVFrame.getFirstTab()
                .getModel();

        // Same column-to-pairs mapping as renderColumnValues, with spacing from apart instead of
        // table cells.
        switch (row.getFields()[0]) {
        case 2:
            header1 = activityList.getColumnName(2);
            header2 = activityList.getColumnName(3);
            header3 = activityList.getColumnName(4);
            value1 = dateFormat.format(linkedAccount.getField(2));
            value2 = dateFormat.format(linkedAccount.getField(3));
            value3 = ((Duration) linkedAccount.getField(4)).toString();
            break;

        case 17:
            header1 = activityList.getColumnName(17);
            header2 = activityList.getColumnName(14);
            header3 = activityList.getColumnName(13);
            value1 = dateFormat.format(linkedAccount.getField(17));
            value2 = dateFormat.format(linkedAccount.getField(14));
            value3 = ((Duration) linkedAccount.getField(13)).toString();
            break;

        case 22:
            header1 = activityList.getColumnName(22);
            header2 = activityList.getColumnName(21);
            header3 = activityList.getColumnName(20);
            value1 = dateFormat.format(linkedAccount.getField(22));
            value2 = dateFormat.format(linkedAccount.getField(21));
            value3 = ((Duration) linkedAccount.getField(20)).toString();
            break;

        case 39:
        case 40:
        case 41:
        case 42:
        case 43:
        case 44:
        case 45:
        case 46:
        case 47:
        case 48:
        case 62:
        case 63:
        case 64:
        case 65:
        case 66:
        case 67:
        case 68:
        case 69:
        case 70:
        case 71:
        case 140:
        case 141:
        case 142:
        case 143:
        case 144:
        case 145:
        case 146:
        case 147:
        case 148:
        case 149:
            header1 = activityList.getColumnName(row.getFields()[0]);
            value1 = dateFormat.format(linkedAccount.getField(row.getFields()[0]));
            break;

        case 131:
            header1 = activityList.getColumnName(131);
            header2 = activityList.getColumnName(130);
            value1 = dateFormat.format(linkedAccount.getField(131));
            value2 = dateFormat.format(linkedAccount.getField(130));
            break;

        default:
            return "";
        }
        StringBuffer textBuf = new StringBuffer();
        textBuf.append(wrapCell(header1));
        textBuf.append(apart(3));
        textBuf.append(value1);
        if (!value2.equals("")) {
            textBuf.append(apart(4));
            textBuf.append(wrapCell(header2));
            textBuf.append(apart(3));
            textBuf.append(value2);
        }
        if (!value3.equals("")) {
            textBuf.append(apart(4));
            textBuf.append(wrapCell(header3));
            textBuf.append(apart(3));
            textBuf.append(value3);
        }
        return textBuf.toString();
    }

    /**
     * Renders one field from a record as its own line.
     */
    private String renderCompactField(ColumnRow row,
            Account linkedAccount) {
        StringBuffer rowBuf = new StringBuffer();

        rowBuf.append(fontSizeTag(4));

        int columnId = row.getFields()[0];
        rowBuf.append(wrapCell(SPVFrame.getFirstTab().getModel()
                .getColumnName(columnId)));
        rowBuf.append(apart(3));
        String content = (String) linkedAccount.getField(columnId);
        content = highlightAll(content, row.getTerms());
        rowBuf.append(content);
        rowBuf.append(strings[0]);

        // Each field starts on a new line, so grouped fields stack under one head.
        return block(2, HTML.Tag.BR) + rowBuf;
    }

    /**
     * Add the highlighting tags to all the search terms
     *
     * @param source
     *            string to insert highlighting into
     * @param terms
     *            words that need to be highlighted
     */
    private String highlightAll(String source, Vector terms) {
        String result = source;
        // Only String terms are marked, so date terms never reach highlightTerm. Terms run in
        // order, and each pass sees the markup left by the ones before it.
        Iterator i = terms.iterator();
        Object o;
        for (; i.hasNext();) {
            o = i.next();
            if (o instanceof String) {
                result = highlightTerm(result, (String) o);
            }
        }
        return result;
    }

    /**
     * Adds the alternative highlighting tags to all the search terms
     *
     * @param source
     *            string to insert highlighting into
     * @param terms
     *            words that need to be highlighted
     */
    private String unhighlightAll(String source, Vector terms) {
        String result = source;
        // Same walk as highlightAll, but with the alternative markers from unhighlightTerm.
        Iterator i = terms.iterator();
        Object o;
        for (; i.hasNext();) {
            o = i.next();
            if (o instanceof String) {
                result = unhighlightTerm(result, (String) o);
            }
        }
        return result;
    }

    /**
     * Adds highlight tags around all occurrences (ignoring case) of the
     * pattern string in one string.
     *
     * @param source
     *            the string to insert highlighting into
     * @param term
     *            the string to highlight
     */
    private String highlightTerm(String source, String term) {
    	
    	if (source == null)
    		return "";

        int listIndex = 0;
        String currentStr = null;

        // Matching runs on a lower-cased copy so it ignores case, while insertions go into a
        // buffer of the original text at the same positions.
        String test = source.toLowerCase();
        String pattern = term.toLowerCase();

        StringBuffer textBuf = new StringBuffer(source);

        // endOfLink is written before each match and startOfLink after it, whatever their names
        // suggest.
        String endOfLink = strings[11];
        String startOfLink = strings[10];
        if (endOfLink.length() == 0) {
            // the highlight markup is hidden: the HTML kit's own element marks the word, markTerms paints it
            endOfLink = "<" + HTML.Tag.SPAN + ">";
            startOfLink = "</" + HTML.Tag.SPAN + ">";
        }

        // The length check is needed because an empty pattern matches at every index, so the loop
        // would never finish.
        while (term.length() > 0 && (listIndex = test.indexOf(pattern, listIndex)) >= 0) {
            // A match is skipped when the nearest '<' before it comes after the nearest '>'. After
            // "tax" is wrapped in span tags, a later term "span" found inside "<span>" is
            // therefore left alone. With neither character present, both lookups give -1 and the
            // match is marked.
            if (test.lastIndexOf('<', listIndex) > test.lastIndexOf('>', listIndex)) {
                listIndex++; // inside a tag put in for an earlier term
                continue;
            }
            // The closing marker is inserted first, at the end of the match, so the start index is
            // still valid for the opening marker.
            textBuf.insert(listIndex + term.length(), startOfLink);
            textBuf.insert(listIndex, endOfLink);
            // Moves past the match and both markers. "tax" found at 4 and wrapped in "<span>" and
            // "</span>" continues from 4 + 6 + 3 + 7 = 20.
            listIndex += endOfLink.length() + term.length() + startOfLink.length();
            // The lower-cased copy is rebuilt from the buffer so later indexes line up with the
            // inserted markup.
            test = textBuf.toString();
            test = test.toLowerCase();
        }
        currentStr = textBuf.toString();
        return currentStr;
    }

    /**
     * Adds the alternative highlight tags around all occurrences (ignoring
     * case) of the pattern string in one string.
     *
     * @param source
     *            the string to insert highlighting into
     * @param term
     *            the string to highlight
     */
    private String unhighlightTerm(String source, String term) {
    	
    	if (source == null)
    		return "";
    	
        int listIndex = 0;
        String currentStr = null;

        String test = source.toLowerCase();
        String pattern = term.toLowerCase();

        StringBuffer textBuf = new StringBuffer(source);

        String endOfLink = strings[102];
        String startOfLink = strings[101];

        // Same insertion loop as highlightTerm, with the same empty-term guard, but matches inside
        // earlier markup are not skipped.
        while (term.length() > 0 && (listIndex = test.indexOf(pattern, listIndex)) >= 0) {
            textBuf.insert(listIndex + term.length(), startOfLink);
            textBuf.insert(listIndex, endOfLink);
            listIndex += endOfLink.length() + term.length() + startOfLink.length();
            test = textBuf.toString();
            test = test.toLowerCase();
        }
        currentStr = textBuf.toString();
        return currentStr;
    }

    private String fontSizeTag(int size)
    {
        // the size is part of the hidden tag: without the tag it is left out, not shown as text
        return strings[103].isEmpty() ? "" : strings[103] + Integer.toString(size) + "";
    }

    /**
     * Wraps a block of text in an HTML link. Note you must call highlightAll()
     * to be sure that the text has the necessary highlight tags before calling
     * this method
     *
     * @param text
     *            contents of the link
     * @param type
     *            link type, checked by handleLink
     * @param startKey
     *            value passed along with the link
     */
    private String renderLink(String text, String type, String startKey) {
        // When link entry 92 is empty, a plain anchor is built whose href is the type followed by
        // the key. Where entry 16 is also empty, linkType(16) gives "16/", so page 3 becomes href
        // "16/3", and handleLink takes the text after the "/". An empty label shows the key
        // instead.
        if (strings[92].length() == 0) {
            // the link markup is hidden: build the link from the HTML kit's own names
            return "<" + HTML.Tag.A + " " + HTML.Attribute.HREF + "=\"" + type + startKey + "\">"
                    + (text.length() > 0 ? text : startKey) + "</" + HTML.Tag.A + ">";
        }
        StringBuffer textBuf = new StringBuffer();

        textBuf.append(strings[92]);
        textBuf.append("");
        textBuf.append(type);
        textBuf.append("");
        textBuf.append(startKey);
        textBuf.append("");
        // In ribbon mode, entry 91 is added to every link.
        if (SPVFrame.isRibbonMode()) {
            textBuf.append(strings[91]);
        }
        textBuf.append("");
        textBuf.append(text);
        textBuf.append(strings[93]);
        return textBuf.toString();
    }

    /**
     * Surrounds cell text with the cell markup
     *
     * @param source
     *            contents of the cell
     */
    private String wrapCell(String source)
    {
        StringBuffer textBuf = new StringBuffer(source);
        // Entry 105 goes before the text and entry 104 after it.
        textBuf.insert(0, strings[105]);
        textBuf.append(strings[104]);

        return textBuf.toString();
    }

    /**
     * The type of the links whose hidden tag is entry k of the table: the tag, or where it is empty the entry's
     * number and a slash, so that handleLink tells the links apart.
     */
    private static String linkType(int k) {
        // With entry 69 empty, for example, the type is "69/", so each link type stays distinct
        // and still contains the "/" that handleLink searches for.
        return strings[k].length() > 0 ? strings[k] : k + "/";
    }

    /** Entry k of the table, hidden markup between parts of a line; where it is empty, a space sets them apart. */
    private static String apart(int k) {
        return strings[k].length() > 0 ? strings[k] : " ";
    }

    /** Entry k of the table, hidden markup between lines or entries; where it is empty, the HTML kit's own tag. */
    private static String block(int k, HTML.Tag tag) {
        return strings[k].length() > 0 ? strings[k] : "<" + tag + ">";
    }

    /**
     * In the field and date modes, shows the first column with hits when the chosen one has none, and counts the
     * pages over the hits of the shown column.
     */
    private void fitPageCount() {
        // Only in date mode, and only when the chosen column has no hits. The list follows the
        // same order as the date menu, so counts {22: 4, 140: 1} select 22.
        if (4 == sortMode && null == columnCounts.get(sortColumn)) {
            int[] dates = {2, 17, 22, 131, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 140, 141, 142, 143, 144, 145,
                    146, 147, 148, 149, 62, 63, 64, 65, 66, 67, 68, 69, 70, 71};
            for (int column : dates) {
                if (null != columnCounts.get(column)) {
                    sortColumn = column;
                    break;
                }
            }
        }
        // For field and date modes, the page count becomes the shown column's hit count, replacing
        // whatever the menu loops left there.
        if ((3 == sortMode || 4 == sortMode) && null != columnCounts.get(sortColumn)) {
            pageCount = columnCounts.get(sortColumn);
        }
    }

    @Override
    public int getKind() {
        // The same number handleLink passes to switchView together with a ResultSnapshot.
        return 7;
    }

    /** The pane in a scroll pane, made on first use. */
    @Override
    public JComponent getComponent() {
        // Creating the scroll pane once keeps the pane inside a single parent, however often it is
        // asked for.
        if (null == scrollPane) {
            scrollPane = new JScrollPane(this);
        }
        return scrollPane;
    }

    @Override
    public CellStyles getCellStyles() {
        return null;
    }

    /** The task table's model, in which a task chosen in the details is selected. */
    @Override
    public RecordTableModel getTableModel() {
        return SPVFrame.getFirstTab().getModel();
    }

    /** The hits belong to the search that found them; a document loaded later does not change them. */
    @Override
    public void load(Dataset data) {
    }

    /**
     * Shows a ResultSnapshot: another page or column of the same hits, or the hits of a new search, whose
     * terms make the header and a date term the date mode, as for the first search.
     */
    @Override
    public void open(Object payload) {
        ResultSnapshot snapshot = (ResultSnapshot) payload;
        // Compares by reference: a snapshot carrying the same vector, as the page and column links
        // send, keeps the header. A new vector rebuilds the header and mode from its first hit.
        if (snapshot.getResults() != results) {
            int mode = snapshot.getSortMode();
            StringBuffer sb = new StringBuffer();
            // Unlike init, every term including dates is followed by a space before the final
            // trim, and any date term sets mode 4.
            for (Object term : snapshot.getResults().get(0).getTerms()) {
                if (term instanceof Date) {
                    sb.append(dateFormat.format((Date) term));
                    mode = 4;
                } else {
                    sb.append((String) term);
                }
                sb.append(" ");
            }
            headerText = sb.toString().trim();
            // A fresh snapshot carries the adjusted mode together with the original column and
            // page.
            snapshot = new ResultSnapshot(snapshot.getResults(), mode, snapshot.getSortColumn(), snapshot.getPage());
        }
        refresh(snapshot);
    }

    public Vector<ColumnRow> getResults() {
        return results;
    }

    /**
     * Locate the active link then send it to handleLink where parsing occurs.
     *
     * @param event
     *            activation event indicating which link should be picked.
     */
    @Override
    public void hyperlinkUpdate(HyperlinkEvent event) {
        // Only activation is handled; entered and exited events are ignored.
        if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            Element el = event.getSourceElement();
            // Moves the navigator to the clicked link first, so the arrow keys continue from the
            // link that was used.
            navigator.selectAt(this, el.getStartOffset());

            handleLink(event.getDescription());
        }
    }

    /**
     * Take action when link is clicked as indicated by the link description
     *
     * @param source
     *            the description extracted from the event
     */
    private void handleLink(String source) {
        int startPos;
        String text;
        // With entry 92 empty, the key is the text after the first "/". A description without "/"
        // gives 0 and is ignored.
        startPos = source.indexOf(strings[92].length() > 0 ? "" : "/") + 1;
        text = source.substring(startPos, source.length());
        if (startPos <= 0) {
            return;
        }

        // Type 69: the key is parsed as an Integer resource id, so a non-numeric key throws
        // NumberFormatException. View 2 is opened with that id.
        if (source.startsWith(linkType(69)))
        {
            Vector param = new Vector(1);
            param.add(Integer.valueOf(text));
            SPVFrame.switchView(2, param);
            return;
        }

        // Type 50: the account is found by its key, handed to the shared controller, and shown in
        // a new DetailView in view 5.
        if (source.startsWith(linkType(50)))
        {
            Account selectedAccount = SPVFrame.getFirstTab().getModel().findByKey(text);
            detailController.setAccount(selectedAccount);
            SPVFrame.switchView(5, new DetailView(
                    detailController, detailController.getDetails()));
            return;
        }

        // Type 28: the chosen column decides the new mode. 1, 6 and 184 give modes 1, 0 and 2 with
        // no column, date columns give mode 4, and columns 150 to 179 give mode 3 with the column
        // kept. Any other column gives mode 0 with the column kept.
        if (source.startsWith(linkType(28)))
        {
            int sortKey = Integer.parseInt(text);
            int newSort = 0;
            switch (sortKey) {
            case 1:
                sortKey = -1;
                newSort = 1;
                break;
            case 2:
            case 3:
            case 14:
            case 17:
            case 21:
            case 22:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 130:
            case 131:
            case 140:
            case 141:
            case 142:
            case 143:
            case 144:
            case 145:
            case 146:
            case 147:
            case 148:
            case 149:
                // date columns
                newSort = 4;
                break;
            case 6:
                sortKey = -1;
                newSort = 0;
                break;
            case 150:
            case 151:
            case 152:
            case 153:
            case 154:
            case 155:
            case 156:
            case 157:
            case 158:
            case 159:
            case 160:
            case 161:
            case 162:
            case 163:
            case 164:
            case 165:
            case 166:
            case 167:
            case 168:
            case 169:
            case 170:
            case 171:
            case 172:
            case 173:
            case 174:
            case 175:
            case 176:
            case 177:
            case 178:
            case 179:
                // general fields
                newSort = 3;
                break;
            case 184:
                sortKey = -1;
                newSort = 2;
                break;
            default:
                break;
            }
            
            // The same results vector is passed, so open keeps the current header and only the
            // mode and column change.
            SPVFrame.switchView(7,
                    new ResultSnapshot(results, newSort, sortKey));
            return;
        } 

        // Type 78: runs the stored search again over the current document, using the preferred
        // date order. The local results shadows the field, so the pane's hits are untouched until
        // the new snapshot arrives.
        if (source.startsWith(linkType(78)))
        {
            String defaultDateFormat = PreferenceStore.dateOrder().getStringValue();
            DateOrder order = DateFormatter.toDateOrder(defaultDateFormat);
            Vector results = SPVFrame.getCurrentSelection().search(text, 0, order,
                    SPVFrame.getDocument());

            // An empty search opens no view and shows error entry 95 instead.
            if (results.size() != 0) {
                SPVFrame.switchView(7, new ResultSnapshot(
                        results, 0, -1));
            } else {
                MessageDialogs.showError(strings[95]);
            }
            return;
        }

        if (source.startsWith(linkType(16)))
        {
            // Type 16: the current mode and column travel with the new page number, so paging
            // keeps the view.
            SPVFrame.switchView(7, new ResultSnapshot(
                    results, sortMode, sortColumn, Integer
                            .parseInt(text))); // send
                                               // sort
                                               // status
                                               // along
            return;
        }

        if (source.startsWith(linkType(22)))
        {
            Account account = SPVFrame.getFirstTab().getModel().findByKey(text);
            // The flag is true only while the switch to view 0 runs, so code reached during that
            // switch can tell through isLinkActive that a link caused it.
            linkActive = true;
            SPVFrame.switchView(0, account);
            linkActive = false;
        }
    }

    /**
     * Marks that a link is currently switching the view to a record.
     *
     * @param state
     *            true while the switch is in progress.
     */
    public static void setLinkActive(boolean state) {
        // Static, so the state set here is seen by every pane.
        linkActive = state;
    }

    /**
     * Tells whether a link is currently switching the view to a record.
     *
     * @return true while the switch is in progress.
     */
    public static boolean isLinkActive() {
        return linkActive;
    }

    // BEGIN focus methods
    @Override
    public void keyPressed(KeyEvent event) {
        // Only key presses act; release and typed events are ignored.
        handleKey(event);
    }

    @Override
    public void keyReleased(KeyEvent event) {
    }

    @Override
    public void keyTyped(KeyEvent event) {
    }

    //This handler supports keyboard navigation through link text.
    private void handleKey(KeyEvent event) {
        // Right and Down move to the next link, Left and Up to the previous one.
        switch (event.getKeyCode()) {
        case KeyEvent.VK_RIGHT:
        case KeyEvent.VK_DOWN:
            navigator.selectNext(this);
            break;

        case KeyEvent.VK_LEFT:
        case KeyEvent.VK_UP:
            navigator.selectPrevious(this);
            break;

        case KeyEvent.VK_ENTER:
            // Enter sends the current link's description through the same handleLink path as a
            // mouse activation.
            handleLink(((LinkEntry) navigator.getMatches().elementAt(
                    navigator.getCurrent())).getDescription());
            break;

        default:
            break;
        }
    }

    // END focus methods
}
