package com.brabeza.ui;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

import com.brabeza.Account;

/**
 * The state of the rows of a RecordTableModel, kept in record order: whether the filter shows a row, its colour,
 * whether it is collapsed (its sub-rows hidden) and whether it is flagged.
 */
public class CheckedRows {

    /** The records in table order. */
    private final ArrayList<Account> records = new ArrayList<>();

    /** Ids of all records. */
    private final HashSet<Integer> ids = new HashSet<>();

    /** Ids of the records the filter shows. */
    private final HashSet<Integer> checked = new HashSet<>();

    /** Ids of the collapsed records. */
    private final HashSet<Integer> collapsed = new HashSet<>();

    /** Ids of the flagged records. */
    private final HashSet<Integer> flagged = new HashSet<>();

    /** Row colours by id. */
    private final HashMap<Integer, Color> colors = new HashMap<>();

    /** Where new records are inserted; -1 appends. */
    private int insertAt = -1;

    /** Date range of the shown records, null until computed. */
    private Date startDate = null;
    private Date endDate = null;

    /**
     * Adds a record, shown, with the given expanded state. A record already present is not added again: the records
     * added after it are inserted right after it.
     */
    public void add(Account account, boolean expanded) {
        Integer id = account.getId();
        if (!ids.add(id)) {
            insertAt = records.indexOf(account) + 1;
            return;
        }
        if (insertAt < 0 || insertAt > records.size()) {
            records.add(account);
        } else {
            records.add(insertAt++, account);
        }
        checked.add(id);
        if (!expanded) {
            collapsed.add(id);
        }
        reset();
    }

    /** Adds an expanded, shown record. */
    public void add(Account account) {
        add(account, true);
    }

    /** Returns, in record order, whether each row is visible: shown by the filter and under no collapsed record. */
    public boolean[] getCheckedFlags() {
        boolean[] flags = new boolean[records.size()];
        int hiddenBelow = Integer.MAX_VALUE;
        for (int i = 0; i < flags.length; i++) {
            Account account = records.get(i);
            int level = levelOf(account);
            if (level <= hiddenBelow) {
                hiddenBelow = Integer.MAX_VALUE;
            }
            flags[i] = hiddenBelow == Integer.MAX_VALUE && checked.contains(account.getId());
            if (hiddenBelow == Integer.MAX_VALUE && collapsed.contains(account.getId())) {
                hiddenBelow = level;
            }
        }
        return flags;
    }

    /** Returns the row colours in record order. */
    public Color[] getColors() {
        Color[] result = new Color[records.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = colors.get(records.get(i).getId());
        }
        return result;
    }

    /** Shows or hides a record. */
    public void setChecked(Integer id, boolean state) {
        if (state) {
            checked.add(id);
        } else {
            checked.remove(id);
        }
        reset();
    }

    /** Shows or hides a record and sets its flag. */
    public void setChecked(Integer id, boolean state, boolean flag) {
        setChecked(id, state);
        if (flag) {
            flagged.add(id);
        } else {
            flagged.remove(id);
        }
    }

    /** Sets the colour of a record's row; null for none. */
    public void setColor(Integer id, Color color) {
        if (null == color) {
            colors.remove(id);
        } else {
            colors.put(id, color);
        }
    }

    /** Shows every record. */
    public void checkAll() {
        for (Account account : records) {
            checked.add(account.getId());
        }
        reset();
    }

    /** Hides every record. */
    public void uncheckAll() {
        checked.clear();
        reset();
    }

    /** Shows a record. */
    public void check(Integer id) {
        setChecked(id, true);
    }

    /** Tells whether a record is collapsed. */
    public boolean isCollapsed(Integer id) {
        return collapsed.contains(id);
    }

    /** Collapses an expanded record or expands a collapsed one; returns true if it is expanded afterwards. */
    public boolean toggle(Integer id) {
        if (collapsed.remove(id)) {
            return true;
        }
        collapsed.add(id);
        return false;
    }

    /** Tells whether a record is flagged. */
    public boolean isFlagged(Integer id) {
        return flagged.contains(id);
    }

    /** Forgets the date range of the shown records, to be computed again. */
    public void reset() {
        startDate = null;
        endDate = null;
    }

    /** Returns the earliest start (field 2) of the shown records, or null. */
    public Date getStartDate() {
        computeRange();
        return startDate;
    }

    /** Returns the latest finish (field 3) of the shown records, or null. */
    public Date getEndDate() {
        computeRange();
        return endDate;
    }

    private void computeRange() {
        if (null != startDate || null != endDate) {
            return;
        }
        for (Account account : records) {
            if (account.isGroup() || !checked.contains(account.getId())) {
                continue;
            }
            Object start = account.getField(2);
            Object end = account.getField(3);
            if (start instanceof Date && (null == startDate || ((Date) start).before(startDate))) {
                startDate = (Date) start;
            }
            if (end instanceof Date && (null == endDate || ((Date) end).after(endDate))) {
                endDate = (Date) end;
            }
        }
    }

    private static int levelOf(Account account) {
        Object level = account.isGroup() ? null : account.getField(8);
        return (level instanceof Integer) ? (Integer) level : 0;
    }

}
