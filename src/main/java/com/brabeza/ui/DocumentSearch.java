package com.brabeza.ui;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.Vector;

import com.brabeza.Account;
import com.brabeza.ColumnRow;
import com.brabeza.Dataset;
import com.brabeza.DateOrder;
import com.brabeza.Item;

/**
 * A search over the tasks and resources of a document. The searched texts are kept as the recent searches.
 */
public class DocumentSearch {
    /** the text columns searched, in the order their hits are listed */
    private static final int[] TEXT_COLUMNS;
    /** the date columns searched; a hit in the second of a pair is listed under the first, which shows both */
    private static final int[][] DATE_COLUMNS;
    private static final LinkedList<String> recent = new LinkedList<String>();

    static {
        TEXT_COLUMNS = new int[32];
        TEXT_COLUMNS[0] = 1;
        TEXT_COLUMNS[1] = 184;
        for (int i = 0; i < 30; i++) {
            TEXT_COLUMNS[2 + i] = 150 + i;
        }
        DATE_COLUMNS = new int[34][];
        DATE_COLUMNS[0] = new int[] {2, 3};
        DATE_COLUMNS[1] = new int[] {17, 14};
        DATE_COLUMNS[2] = new int[] {22, 21};
        DATE_COLUMNS[3] = new int[] {131, 130};
        for (int i = 0; i < 10; i++) {
            DATE_COLUMNS[4 + i] = new int[] {39 + i};
            DATE_COLUMNS[14 + i] = new int[] {140 + i};
            DATE_COLUMNS[24 + i] = new int[] {62 + i};
        }
    }

    private final Dataset document;

    public DocumentSearch(Dataset document) {
        this.document = document;
    }

    /** The recent search texts, the latest first. */
    public LinkedList<String> getRecentSearches() {
        return recent;
    }

    /**
     * Searches the document. A text that reads as a date (in the given order) finds the tasks with that day in a
     * date column; any other text finds the resources whose name and the task text columns that contain all its
     * words, ignoring case.
     *
     * @return the hits as ColumnRow objects
     */
    public Vector<ColumnRow> search(String text, int searchFor, DateOrder order, Dataset doc) {
        Dataset source = null != doc ? doc : document;
        recent.remove(text);
        recent.addFirst(text);

        Vector<ColumnRow> hits = new Vector<ColumnRow>();
        Vector<Object> terms = new Vector<Object>();
        Date date = toDate(text, order);
        if (null != date) {
            terms.add(date);
            for (Account account : source.getRecords()) {
                if (account.isGroup()) {
                    continue;
                }
                for (int[] columns : DATE_COLUMNS) {
                    for (int column : columns) {
                        Object value = account.getField(column);
                        if (value instanceof Date && sameDay(date, (Date) value)) {
                            hits.add(new ColumnRow(account, new int[] {columns[0]}, terms));
                            break;
                        }
                    }
                }
            }
            return hits;
        }

        for (String word : text.trim().split("\\s+")) {
            if (word.length() > 0) {
                terms.add(word);
            }
        }
        if (terms.isEmpty()) {
            return hits;
        }
        for (Item item : source.getItems()) {
            if (containsAll(item.getName(), terms)) {
                hits.add(new ColumnRow(item, new int[] {6}, terms));
            }
        }
        for (Account account : source.getRecords()) {
            if (account.isGroup()) {
                continue;
            }
            for (int column : TEXT_COLUMNS) {
                Object value = account.getField(column);
                if (value instanceof String && containsAll((String) value, terms)) {
                    hits.add(new ColumnRow(account, new int[] {column}, terms));
                }
            }
        }
        return hits;
    }

    private static boolean containsAll(String value, Vector<Object> terms) {
        if (null == value) {
            return false;
        }
        String text = value.toLowerCase();
        for (Object term : terms) {
            if (!text.contains(((String) term).toLowerCase())) {
                return false;
            }
        }
        return true;
    }

    private static boolean sameDay(Date a, Date b) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(a);
        Calendar cb = Calendar.getInstance();
        cb.setTime(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    /** Reads a text of three numbers as a date in the given order, or returns null. */
    private static Date toDate(String text, DateOrder order) {
        String[] parts = text.trim().split("[^0-9]+");
        if (parts.length != 3 || !text.trim().matches("[0-9]+[^0-9]+[0-9]+[^0-9]+[0-9]+")) {
            return null;
        }
        int[] n = new int[3];
        for (int i = 0; i < 3; i++) {
            n[i] = Integer.parseInt(parts[i]);
        }
        int day;
        int month;
        int year;
        if (order == DateOrder.YMD) {
            year = n[0];
            month = n[1];
            day = n[2];
        } else if (order == DateOrder.MDY) {
            month = n[0];
            day = n[1];
            year = n[2];
        } else {
            day = n[0];
            month = n[1];
            year = n[2];
        }
        if (year < 100) {
            year += 2000;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setLenient(false);
        calendar.set(year, month - 1, day);
        try {
            return calendar.getTime();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
