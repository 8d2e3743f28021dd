package com.brabeza;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Turns a list of filter criteria into the string the filter bar stores, and back.
 * Each criterion is written as field,operator,value1,value2,and; criteria are separated by ';'.
 */
public class FilterParser {

    private FilterParser() {
    }

    /** Reads the criteria of a filter string; an empty or unreadable string gives an empty list. */
    public static LinkedList<FilterCriterion> parse(String text) {
        LinkedList<FilterCriterion> list = new LinkedList<FilterCriterion>();
        if (text == null) {
            return list;
        }
        for (String item : text.split(";")) {
            String[] parts = item.split(",", -1);
            if (parts.length != 5) {
                continue;
            }
            try {
                list.add(new FilterCriterion(Integer.parseInt(parts[0]), FilterOperator.valueOf(parts[1]),
                        readValue(parts[2]), readValue(parts[3]), Boolean.parseBoolean(parts[4])));
            } catch (IllegalArgumentException e) {
                // not a criterion
            }
        }
        return list;
    }

    /** Writes the criteria as one filter string. */
    public static String format(List<FilterCriterion> criteria) {
        StringBuilder buf = new StringBuilder();
        if (criteria != null) {
            for (FilterCriterion c : criteria) {
                if (buf.length() > 0) {
                    buf.append(';');
                }
                buf.append(c.getField()).append(',').append(c.getOperator().name()).append(',')
                        .append(writeValue(c.getValue1())).append(',').append(writeValue(c.getValue2()))
                        .append(',').append(c.isAnd());
            }
        }
        return buf.toString();
    }

    /** Tests the criteria in order on a row, each joined to the result so far by its and/or flag. */
    public static boolean matches(List<FilterCriterion> criteria, Account account) {
        boolean result = true;
        boolean first = true;
        for (FilterCriterion c : criteria) {
            if (first) {
                result = c.matches(account);
                first = false;
            } else if (c.isAnd()) {
                result = result && c.matches(account);
            } else {
                result = result || c.matches(account);
            }
        }
        return result;
    }

    /** True when the filter string restricts nothing. */
    public static boolean isUnfiltered(String text) {
        for (FilterCriterion c : parse(text)) {
            if (c.getOperator() != FilterOperator.IS_ANY_VALUE) {
                return false;
            }
        }
        return true;
    }

    private static String writeValue(Object value) {
        if (value == null) {
            return "";
        } else if (value instanceof Date) {
            return "D" + ((Date) value).getTime();
        } else if (value instanceof Integer) {
            return "I" + value;
        } else if (value instanceof Number) {
            return "N" + ((Number) value).doubleValue();
        }
        return "S" + URLEncoder.encode(value.toString(), StandardCharsets.UTF_8);
    }

    private static Object readValue(String text) {
        if (text.isEmpty()) {
            return null;
        }
        String body = text.substring(1);
        switch (text.charAt(0)) {
            case 'D':
                return new Date(Long.parseLong(body));
            case 'I':
                return Integer.valueOf(body);
            case 'N':
                return Double.valueOf(body);
            default:
                return URLDecoder.decode(body, StandardCharsets.UTF_8);
        }
    }
}
