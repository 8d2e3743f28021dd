package com.brabeza.ui;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * The print settings shared by the print views: orientation, ruler, the date range to print and the pages.
 */
public class PrintSettings {
    public static int checkMode;

    private static final PrintSettings instance = new PrintSettings();

    private final List<PrintSettingsListener> settingsListeners = new ArrayList<PrintSettingsListener>();
    private final List<DateRangeListener> rangeListeners = new ArrayList<DateRangeListener>();

    private PageOrientation orientation = PageOrientation.getDefaultOrientation();
    private boolean showRuler = true;
    private Date startDate = null;
    private Date endDate = null;
    private Vector pages = new Vector();

    public static PrintSettings getInstance() {
        return instance;
    }

    public void addListener(PrintSettingsListener listener) {
        settingsListeners.add(listener);
    }

    public void addListener(DateRangeListener listener) {
        rangeListeners.add(listener);
    }

    public PageOrientation getOrientation() {
        return orientation;
    }

    /** Sets the orientation and, if asked, tells the listeners. */
    public void setOrientation(PageOrientation orientation, boolean notify) {
        this.orientation = orientation;
        if (notify) {
            for (PrintSettingsListener l : new ArrayList<PrintSettingsListener>(settingsListeners)) {
                l.setOrientation(orientation);
            }
        }
    }

    public boolean isShowRuler() {
        return showRuler;
    }

    /** Shows or hides the ruler and tells the listeners. */
    public void setShowRuler(boolean showRuler) {
        this.showRuler = showRuler;
        for (PrintSettingsListener l : new ArrayList<PrintSettingsListener>(settingsListeners)) {
            l.setChecked(showRuler);
        }
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    /** Sets the date range to print and, if asked, tells the listeners. */
    public void setDateRange(Date startDate, Date endDate, boolean notify) {
        this.startDate = startDate;
        this.endDate = endDate;
        if (notify) {
            for (DateRangeListener l : new ArrayList<DateRangeListener>(rangeListeners)) {
                l.dateRangeChanged(startDate, endDate);
            }
        }
    }

    /** The pages of the current print preview. */
    public Vector getPages() {
        return pages;
    }

    public void setPages(Vector pages) {
        this.pages = (pages == null) ? new Vector() : pages;
    }
}
