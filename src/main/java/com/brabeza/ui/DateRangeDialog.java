package com.brabeza.ui;

import java.awt.Component;
import java.util.Date;

/**
 * Asks for a date range: a start date, then a finish date, each in the date input dialog.
 * The range is accepted only when both dates are given and the finish is not before the start;
 * it ends with the last second of the finish day.
 */
public class DateRangeDialog {
    private static int result = 2;
    private static Date startDate = null;
    private static Date finishDate = null;

    private DateRangeDialog() {
    }

    public static void show(Component parent) {
        result = 2;
        DateInputDialog.show(parent, InputMode.DATE);
        if (DateInputDialog.getResult() != 1 || DateInputDialog.getDate() == null) {
            return;
        }
        startDate = DateInputDialog.getDate();
        DateInputDialog.show(parent, InputMode.DATE);
        if (DateInputDialog.getResult() != 1 || DateInputDialog.getDate() == null) {
            return;
        }
        // the finish day is part of the range
        finishDate = new Date(DateInputDialog.getDate().getTime() + 24L * 60 * 60 * 1000 - 1000);
        if (!finishDate.before(startDate)) {
            result = 1;
        }
    }

    /** 1 when a range was accepted. */
    public static int getResult() {
        return result;
    }

    public static Date getStartDate() {
        return startDate;
    }

    public static Date getFinishDate() {
        return finishDate;
    }
}
