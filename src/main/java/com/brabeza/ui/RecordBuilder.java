package com.brabeza.ui;

import java.util.ArrayList;
import java.util.Date;

import com.brabeza.Account;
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

    /** Applies the input to the task; returns the messages of what could not be done, none on success. */
    public ArrayList<String> apply(Account owner) {
        ArrayList<String> messages = new ArrayList<String>();
        summary = "";
        return messages;
    }

    public String getSummary() {
        return summary;
    }
}
