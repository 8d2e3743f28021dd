package com.brabeza.ui;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;

import org.mpxj.ProjectCalendar;
import org.mpxj.Task;
import org.mpxj.TimeUnit;

import com.brabeza.Account;
import com.brabeza.DurationUnit;
import com.brabeza.DurationValue;

/**
 * Collects the calendar form's input for one task and applies it.
 */
public class RecordBuilder {

    private Account account;
    private String note;
    private Date startDate;
    private Date endDate;
    private Date baseDate;
    private Date targetDate;
    private DurationValue duration;
    private DurationValue amount;
    private DurationValue offset;
    private int percentage = -1;
    private String summary = "";

    public void setAccount(Account account) {
        this.account = account;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setStartDate(Date date) {
        startDate = date;
    }

    public void setEndDate(Date date) {
        endDate = date;
    }

    public void setBaseDate(Date date) {
        baseDate = date;
    }

    public void setTargetDate(Date date) {
        targetDate = date;
    }

    public void setDuration(DurationValue value) {
        duration = value;
    }

    public void setAmount(DurationValue value) {
        amount = value;
    }

    public void setOffset(DurationValue value) {
        offset = value;
    }

    public void setPercentage(int value) {
        percentage = value;
    }

    /**
     * Computes on the task's working calendar what the input asks for: the finish from a start and a duration, the
     * duration from a start and an end, the date at a percentage of the task's duration after a base date, the
     * percentage of the task's duration an amount is, the working time from a base date to a target date, or the
     * date an offset after a base date. The result is the summary; returns the messages of what could not be done,
     * none on success.
     */
    public ArrayList<String> apply(Account owner) {
        ArrayList<String> messages = new ArrayList<String>();
        summary = "";
        try {
            Task task = owner.getTask();
            ProjectCalendar calendar = task.getEffectiveCalendar();
            if (null != startDate && null != duration) {
                summary = format(calendar.getDate(toLocal(startDate), hours(duration)));
            } else if (null != startDate && null != endDate) {
                summary = days(calendar.getWork(toLocal(startDate), toLocal(endDate), TimeUnit.DAYS));
            } else if (null != baseDate && percentage >= 0) {
                double total = ((DurationValue) owner.getField(4)).getValue();
                summary = format(calendar.getDate(toLocal(baseDate),
                        org.mpxj.Duration.getInstance(total * percentage / 100, TimeUnit.HOURS)));
            } else if (null != baseDate && null != amount) {
                double total = ((DurationValue) owner.getField(4)).getValue();
                summary = String.valueOf(Math.round(amount.getValue() * 100 / total));
            } else if (null != baseDate && null != targetDate) {
                summary = days(calendar.getWork(toLocal(baseDate), toLocal(targetDate), TimeUnit.DAYS));
            } else if (null != baseDate && null != offset) {
                summary = format(calendar.getDate(toLocal(baseDate), hours(offset)));
            }
        } catch (Exception e) {
            messages.add(String.valueOf(e.getMessage()));
        }
        return messages;
    }

    private static LocalDateTime toLocal(Date date) {
        return LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
    }

    private static org.mpxj.Duration hours(DurationValue value) {
        return org.mpxj.Duration.getInstance(value.getValue(), TimeUnit.HOURS);
    }

    private static String format(LocalDateTime date) {
        return DateFormatter.formatDate(Date.from(date.atZone(ZoneId.systemDefault()).toInstant()));
    }

    private static String days(org.mpxj.Duration work) {
        return new Duration(work.getDuration(), DurationUnit.DAYS).toString();
    }

    public String getSummary() {
        return summary;
    }
}
