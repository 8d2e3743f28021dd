package com.brabeza.ui;

import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Holds the level of the time scale, the date range of the time axis and the timeline that maps dates to pixels.
 */
public class TimeScaleModel {
    /**
     * Default pixel width of one unit.
     */
    public float pixelsPerUnit = 64.0f / 4.0f;

    private Date startDate = null;
    private Date endDate = null;
    private static GregorianCalendar calendar;
    Timeline timeline = null;
    int level; // 0: week, 1 and 2: month, 3: quarter, 4: year

    private static final String[] strings;

    static {
        String[] s0 = new String[3];
        s0[0] = decode("");
        s0[1] = decode("");
        s0[2] = decode("");
        strings = s0;
        calendar = (GregorianCalendar) GregorianCalendar.getInstance();
    }

    /**
     * Decodes a string constant that is stored XOR-encoded.
     */
    private static String decode(String encoded) {
        char[] charArray = encoded.toCharArray();
        int index = 0;
        while (index < charArray.length) {
            charArray[index] = ((char) (charArray[index] ^
                                        ((index % 5 == 0)
                                         ? 116
                                         : (index % 5 == 1
                                            ? 41
                                            : (index %
                                               5 == 2
                                               ? 48 :
                                               ((index %
                                                 5 == 3) ? 100 :
                                                112))))));
            ++index;
        }
        return (new String(charArray)).intern();
    }

    /**
     * Record the time scale mode.
     *
     * @param lev 0: week, 1 and 2: month, 3: quarter, 4: year
     */
    public TimeScaleModel(int lev) {
        level = lev;
    }

    /**
     * Return the start of the specified day (midnight)
     */
    public static Date startOfDay(Date date) {
        calendar.setTime(date);
        calendar.set(GregorianCalendar.HOUR_OF_DAY, 0);
        calendar.set(GregorianCalendar.MINUTE, 0);
        calendar.set(GregorianCalendar.SECOND, 0);
        calendar.set(GregorianCalendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Return the end of the specified day (11:59 PM)
     */
    public static Date endOfDay(Date date) {
        calendar.setTime(date);
        calendar.set(GregorianCalendar.HOUR_OF_DAY, 23);
        calendar.set(GregorianCalendar.MINUTE, 59);
        calendar.set(GregorianCalendar.SECOND, 59);
        calendar.set(GregorianCalendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    /**
     * Translate the start and end times into scalable start and end times, adjusting for the scale level.
     * For initial scaling, create a Timeline object.
     * For scale changes, change the Timeline object.
     *
     * @param start Start date
     * @param end   End date
     */
    public void setRange(Date start, Date end) {
        int branchFlag = DataTablePanel.branchFlag;
        if (null == start || null == end) {
            return;
        }
        startDate = startOfDay(start);
        endDate = endOfDay(end);

        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(startDate);
        float pixelsPerUnit = unitWidth(cal);

        switch (level) {
        case 0: // week
            // set start to sunday of its week
            cal.add(java.util.Calendar.DAY_OF_YEAR, -1 * (cal.get(java.util.Calendar.DAY_OF_WEEK) - 1));

            // move back one week
            cal.add(GregorianCalendar.DATE, -7);
            startDate = cal.getTime();

            // set end to saturday next week
            cal.setTime(endDate);
            cal.set(java.util.Calendar.HOUR_OF_DAY, 23);
            cal.set(java.util.Calendar.MINUTE, 59);
            cal.set(java.util.Calendar.SECOND, 59);
            int day = cal.get(java.util.Calendar.DAY_OF_WEEK); // will be 1-7

            // move forward to the saturday of the following week
            cal.add(java.util.Calendar.DAY_OF_YEAR, 7 - day + 7);
            endDate = cal.getTime();
            if (branchFlag == 0) {
                break;
            }
            // falls through
        case 1:
        case 2: // month
            // align the start date to its month
            CalendarUtil.truncate(cal, true);
            cal.add(GregorianCalendar.MONTH, -1);
            startDate = cal.getTime();

            // move the end date to the following month and align it
            cal.setTime(endDate);
            cal.set(GregorianCalendar.MONTH, cal.get(GregorianCalendar.MONTH) + 1);
            CalendarUtil.truncate(cal, true);

            // bump end date ahead by one month
            cal.add(GregorianCalendar.MONTH, 1);

            // back one minute
            cal.add(GregorianCalendar.MINUTE, -1);

            endDate = cal.getTime();
            if (branchFlag == 0) {
                break;
            }
            // falls through
        case 3: // quarter
            int qtr = CalendarUtil.getQuarter(cal.get(GregorianCalendar.MONTH)) * 3 - 6;
            cal.set(GregorianCalendar.MONTH, qtr);
            CalendarUtil.truncate(cal, true);
            startDate = cal.getTime();

            cal.setTime(endDate);
            qtr = CalendarUtil.getQuarter(cal.get(GregorianCalendar.MONTH)) * 3 + 3;
            cal.set(GregorianCalendar.MONTH, qtr);
            CalendarUtil.truncate(cal, true);
            cal.add(GregorianCalendar.MINUTE, -1);
            endDate = cal.getTime();
            if (branchFlag == 0) {
                break;
            }
            // falls through
        case 4: // year
            cal.set(GregorianCalendar.MONTH, 0);
            cal.add(GregorianCalendar.YEAR, -1);
            CalendarUtil.truncate(cal, true);
            startDate = cal.getTime();

            cal.setTime(endDate);
            cal.set(GregorianCalendar.MONTH, 11);
            cal.set(GregorianCalendar.DAY_OF_MONTH, 31);
            cal.add(GregorianCalendar.YEAR, 1);
            CalendarUtil.truncate(cal, false);
            endDate = cal.getTime();
            break;
        default:
            break;
        }

        if (timeline == null) {
            timeline = new Timeline(startDate, pixelsPerUnit);
            if (branchFlag != 0) {
                timeline.setStart(startDate, pixelsPerUnit);
            }
        } else {
            timeline.setStart(startDate, pixelsPerUnit);
        }

        // pad the end date depending on the time axis detail setting

        String timeAxisDetail = PreferenceStore.getInstance().getTimeAxisDetail();
        if (timeAxisDetail.equals(Translator.getString(strings[2]))) {
            float px = timeline.getX(endDate);
            px += 144.0f;
            endDate = timeline.getDate(px);
            if (branchFlag == 0) {
                return;
            }
        }
        if (timeAxisDetail.equals(Translator.getString(strings[1]))) {
            float px = timeline.getX(endDate);
            px += 72.0f;
            endDate = timeline.getDate(px);
            if (branchFlag == 0) {
                return;
            }
        }

        if (timeAxisDetail.equals(Translator.getString(strings[0]))) {
            float px = timeline.getX(endDate);
            px += 144.0f;
            endDate = timeline.getDate(px);
        }
    }

    /**
     * Return the zoom level of the time scale.
     *
     * @return The time scale zoom mode of 0 thru 4.
     */
    public int getLevel() {
        return level;
    }

    /**
     * Establish the time scale.
     *
     * @param lev Time scale zoom mode: 0 thru 4.
     */
    public void setLevel(int lev) {
        level = lev;
    }

    /**
     * Raise the time scale level by one, up to 4. This does not read or display the data.
     */
    public void zoomIn() {
        if (level != 4) {
            level++;
        }
    }

    /**
     * Lower the time scale level by one, down to 0. This does not read or display the data.
     */
    public void zoomOut() {
        if (level != 0) {
            level--;
        }
    }

    /**
     * Return the time line that maps time values to pixel values.
     *
     * @return The timeline.
     */
    public Timeline getTimeline() {
        return timeline;
    }

    /**
     * Return the end date of the time line.
     *
     * @return The end date of the time line.
     */
    public Date getEnd() {
        return endDate;
    }

    private static float unitWidthFor(int mode, GregorianCalendar start) {
        switch (mode) {
        case 1:
            return 64.0f / 12.0f;
        case 2:
            return 64.0f / 28.0f;
        case 3:
            float daysInMonth = start.getActualMaximum(GregorianCalendar.DAY_OF_YEAR) / 12.0f;
            return 32.0f / daysInMonth;
        case 4:
            float monthLength = start.getActualMaximum(GregorianCalendar.DAY_OF_YEAR) / 12.0f;
            return 16.0f / monthLength;
        default:
            return 16.0f;
        }
    }

    /**
     * Return the pixel width of a logical unit based on the current time scale mode,
     * and the start time of the desired unit.
     */
    public float unitWidth(GregorianCalendar start) {
        return unitWidthFor(level, start);
    }

}
