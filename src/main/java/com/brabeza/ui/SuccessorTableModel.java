/*
 * Presents the successors of one account as table rows with two visible columns. loadEntries
 * resolves each successor id through the frame's document and stores the account's first two
 * fields plus the id as a three-element row. It then fires one full data-changed event, which
 * reaches the activity details panel registered as a listener in the constructor. Column titles
 * come from a two-entry string table filled once by the static block.
 */
package com.brabeza.ui;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Account;

/**
 * This is a table model to represent successors.
 */
public class SuccessorTableModel extends AbstractTableModel {
    /**
     * There are two headings, so getColumnCount reports 2 even though each row also carries a
     * third element, the successor id, which the table does not show.
     */
    private String[] columnNames = {strings[0], strings[1]};
    /**
     * Each inner Vector is one row laid out as field 0, field 1, then the successor id; it is
     * replaced with an empty vector in the constructor.
     */
    private Vector<Vector> rows = null;

    public SuccessorTableModel(ActivityDetailsPanel activityDetailsPanel) {
        // The panel is registered before any data exists, so it receives the event fired at the
        // end of every loadEntries call.
        addTableModelListener(activityDetailsPanel);
        rows = new Vector<Vector>();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    @Override
    public Object getValueAt(int row, int column) {
        // The column index goes straight to the row vector, so column 2 (the id) can be read here
        // even though the table does not count it.
        return rows.elementAt(row).elementAt(column);
    }

    @Override
    public Class getColumnClass(int column) {
        // The type is taken from row 0 only: with no rows, or a null in row 0 of that column,
        // Object is reported; if row 0 holds a String there, String.class is reported.
        return (rows.isEmpty() || null == getValueAt(0, column)) ? Object.class : getValueAt(0, column).getClass();
    }

    /**
     * Rebuilds the rows from scratch. A null entry or a null successor list leaves the table empty
     * but still fires the change event. Ids the document cannot resolve are skipped, so there can
     * be fewer rows than ids, and a repeated id gives a repeated row.
     */
    public void loadEntries(Account entry) {
        boolean enterControl = ActivityDetailsPanel.controlFlag;
        clearRows();
        if (null != entry) {
            LinkedList<Integer> successors = entry.getSuccessors();
            if (null != successors) {
                Iterator<Integer> iSuccessor = successors.iterator();
                while (iSuccessor.hasNext()) {
                    Integer id = iSuccessor.next();
                    // The parameter is reused for each resolved successor; the original entry is
                    // no longer needed once its iterator has been obtained.
                    entry = SPVFrame.getDocument().findAccount(id);
                    if (enterControl) {
                        return;
                    }
                    if (null != entry) {
                        Vector<Object> row = new Vector<Object>();
                        row.add(entry.getField(0));
                        row.add(entry.getField(1));
                        row.add(id);
                        rows.add(row);
                    }
                    if (enterControl) {
                        break;
                    }
                }
            }
        }
        // Listeners are notified once, after all rows are in place, rather than once per row.
        fireTableDataChanged();
    }

    void clearRows() {
        // No event is fired here; loadEntries fires one after refilling, and any other caller must
        // fire its own for the table to refresh.
        rows.clear();
    }

    private static final String[] strings;

    // Decodes the string table.
    static {
        // Uses the same scheme as the other tables with two slots: the default branch stores slot
        // 0 and moves to step 0, then case 0 stores slot 1 and publishes the array.
        String[] decoded = new String[2];
        String[] target = decoded;
        int slot = 0;
        String encoded = "";
        int step = -1;
        next:
        while (true) {
            int current = step;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int state;
            // Text of length one is processed character by character at once; other lengths go
            // first to the length check.
            if (length == 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    char[] work = buffer;
                    int index = pos;
                    while (true) {
                        char ch = work[index];
                        int key;
                        // The key is chosen by position modulo 5; positions 3 and 4 (and 8 and 9,
                        // and so on) share key 56.
                        switch (pos % 5) {
                            case 0:
                                key = 57;
                                break;

                            case 1:
                                key = 27;
                                break;

                            case 2:
                                key = 44;
                                break;

                            case 3:
                                key = 56;
                                break;

                            default:
                                key = 56;
                                break;
                        }
                        work[index] = (char) (ch ^ key);
                        pos++;
                        // For non-empty text the loop handles one character per trip, advancing
                        // pos by one.
                        if (limit != 0) {
                            break;
                        }
                        work = buffer;
                        index = limit;
                    }
                    state = 1;
                    continue;
                }
                // Once pos reaches the length, the processed buffer is interned and stored in the
                // current slot.
                if (limit <= pos) {
                    String value = new String(buffer).intern();
                    switch (current) {
                        case 0:
                            target[slot] = value;
                            strings = decoded;
                            break next;

                        default:
                            target[slot] = value;
                            target = decoded;
                            slot = 1;
                            encoded = "";
                            step = 0;
                            continue next;
                    }
                }
                state = 0;
            }
        }
    }
}
