package com.brabeza;

import java.util.Date;

import org.mpxj.Filter;
import org.mpxj.Task;

/**
 * One test of a filter: a field of the row, an operator and up to two operands.
 * The flag tells how the criterion joins the one before it: true = and, false = or.
 */
public class FilterCriterion {
    private final int field;
    private final FilterOperator operator;
    private final Object value1;
    private final Object value2;
    private final boolean and;

    public FilterCriterion(int field, FilterOperator operator, Object value1, Object value2, boolean and) {
        this.field = field;
        this.operator = operator;
        this.value1 = value1;
        this.value2 = value2;
        this.and = and;
    }

    public int getField() {
        return field;
    }

    public FilterOperator getOperator() {
        return operator;
    }

    public Object getValue1() {
        return value1;
    }

    public Object getValue2() {
        return value2;
    }

    public boolean isAnd() {
        return and;
    }

    /** Tests this criterion alone on the row. */
    public boolean matches(Account account) {
        if (operator == FilterOperator.IS_ANY_VALUE) {
            return true;
        }
        if (operator == FilterOperator.IN_SAVED_FILTER) {
            return matchesSavedFilter(account);
        }
        Object value = account.getField(field);
        if (value == null) {
            return false;
        }
        switch (operator) {
            case EQUALS:
                return compare(value, value1) == 0;
            case IS_WITHIN:
                return compare(value, value1) >= 0 && compare(value, value2) <= 0;
            case IS_GREATER_THAN_OR_EQUAL_TO:
                return compare(value, value1) >= 0;
            case IS_LESS_THAN_OR_EQUAL_TO:
                return compare(value, value1) <= 0;
            case CONTAINS:
                for (String name : value.toString().split("[,;]")) {
                    if (name.trim().equals(String.valueOf(value1))) {
                        return true;
                    }
                }
                return false;
            default:
                return false;
        }
    }

    /** Evaluates the document's saved filter; a filter that is gone or cannot be evaluated lets the row through. */
    private boolean matchesSavedFilter(Account account) {
        Task task = account.getTask();
        if (task == null) {
            return true;
        }
        Filter filter = task.getParentFile().getFilters().getFilterByName(String.valueOf(value1));
        try {
            return filter == null || filter.evaluate(task, null);
        } catch (RuntimeException e) {
            return true;
        }
    }

    /** Compares a field value with an operand; values that cannot be ordered count as unequal. */
    private static int compare(Object value, Object operand) {
        if (operand == null) {
            return 1;
        }
        if (value instanceof Date && operand instanceof Date) {
            return ((Date) value).compareTo((Date) operand);
        }
        if (value instanceof Number && operand instanceof Number) {
            return Double.compare(((Number) value).doubleValue(), ((Number) operand).doubleValue());
        }
        return value.toString().equals(operand.toString()) ? 0 : 1;
    }
}
