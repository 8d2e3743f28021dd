/*
 * Swing toolbar with five combo boxes (status, type, date, level and resource). It turns each
 * selection into a filter string kept per column and records the combo index beside it. From those
 * strings and indexes it builds a FilterPreset and asks the owning PanelHost to apply it.
 * Selections reach updateFilter either directly or through applyDateRange, which turns a date
 * choice into period criteria. loadFilter works the other way: it pushes a saved preset's indexes
 * back into the combos, and the applyingFilter flag keeps that from being applied again. In ribbon
 * mode, lookups with local=false go to combos on the ribbon home tab, and the level and resource
 * lists are rebuilt from the document when depth, accounts or items change.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

public class DateFilterToolBar extends JToolBar implements DataChangeListener, MaxDepthListener {

    /**
     * Holds one filter string per column, with the slot taken from the FilterColumn ordinal. The
     * list is empty until resetToDefaults adds five entries in status, type, date, level, resource
     * order, and the set() calls in updateFilter and refreshFilterValues need those entries to
     * exist.
     */
    private ArrayList<String> filterValues = null; // store submitted values

    /**
     * Holds the combo index per column, in the same slot order as filterValues. Slot 1 is the type
     * selection, which is why isFiltered, resetToDefaults and loadFilter set it to
     * defaultTypeIndex when the frame has arguments.
     */
    private int[] filterIndexes =
            {0, 0, 0, 0, 0}; // store selected options upon submit

    private JComboBox statusCombo;
    private JComboBox typeCombo;
    private JComboBox dateCombo;
    private JComboBox levelCombo;
    private JComboBox resourceCombo;

    private PanelHost parent = null;
    SelectionInfo lastSelection = null;

    /**
     * Updated after every applied date choice, so a cancelled range dialog can put the combo back
     * on the previous entry.
     */
    private int dateIndex = 0; // last date index, restored when the range dialog is cancelled

    /**
     * Index of labels[1] in the type combo when it is appended: the default plus typeOption1–4
     * take indexes 0–4, so the appended entry lands at 5.
     */
    private int defaultTypeIndex = 5;
    /**
     * Also decides the date choices: when false, buildToolbar adds dateOption13–22, so combo
     * indexes 13–22 exist only in that case.
     */
    private boolean visible = false; // value reported by isVisible()

    FilterMenuHelper menuHelper;

    /**
     * Built in buildToolbar as a single IS_ANY_VALUE criterion on column 0. updateFilter uses it
     * whenever it is given a null or empty list, so clearing a column stores the any-value string.
     */
    LinkedList<com.brabeza.FilterCriterion> customFilters = null;
    /**
     * Must be non-null before updateFilter runs, because its name is carried into each rebuilt
     * preset. buildToolbar seeds it with an empty name, and loadFilter replaces it with the loaded
     * preset.
     */
    FilterPreset currentFilter = null;
    /**
     * True only while loadFilter pushes indexes into the combos. During that time updateFilter
     * stores value strings but skips index bookkeeping and reapplication.
     */
    private boolean applyingFilter = false;

    /**
     * The current listener is kept so that rebinding removes it first; otherwise each rebind would
     * add one more listener and a single change would be handled several times.
     */
    private Action levelAction = null;
    private Action resourceAction = null;

    /**
     * Set only by the table-model constructor; accountsChanged rebuilds level choices only when it
     * is present.
     */
    private RecordTableModel tableModel = null;
    /**
     * Raised around the rebuilds triggered by accountsChanged and itemsChanged, and lowered
     * afterwards.
     */
    private boolean updating = false;

    /**
     * Default (index 0) texts for each combo. Each is resolved through Translator once at class
     * initialisation and held in a final field.
     */
    public static final String statusDefault = Translator.getString(decodeString(xorChars("")));
    public static final String typeDefault = Translator.getString(decodeString(xorChars("")));
    public static final String dateDefault = Translator.getString(decodeString(xorChars("")));
    public static final String levelDefault = Translator.getString(decodeString(xorChars("")));
    public static final String resourceDefault = Translator.getString(decodeString(xorChars("")));

    /**
     * buildToolbar adds each dateOptionN at date combo index N, which is the number applyDateRange
     * compares against. For example, dateOption13 sits at index 13, which is DAY_STARTING.
     */
    public static final String dateOption3 =
            Translator.getString(decodeString(xorChars("")));
    public static final String dateOption4 =
            Translator.getString(decodeString(xorChars("")));
    public static final String dateOption5 =
            Translator.getString(decodeString(xorChars("")));
    public static final String dateOption6 =
            Translator.getString(decodeString(xorChars("")));
    public static final String dateOption13 =
            Translator.getString(decodeString(xorChars("")));
    public static final String dateOption14 =
            Translator.getString(decodeString(xorChars("")));
    public static final String dateOption15 =
            Translator.getString(decodeString(xorChars("")));
    public static final String dateOption16 =
            Translator.getString(decodeString(xorChars("")));
    public static final String dateOption17 =
            Translator.getString(decodeString(xorChars("")));
    public static final String dateOption18 =
            Translator.getString(decodeString(xorChars("")));
    public static final String dateOption1 =
            Translator.getString(decodeString(xorChars("")));
    public static final String dateOption19 =
            Translator.getString(decodeString(xorChars("")));
    public static final String dateOption20 =
            Translator.getString(decodeString(xorChars("")));
    public static final String dateOption21 =
            Translator.getString(decodeString(xorChars("")));
    public static final String dateOption22 =
            Translator.getString(decodeString(xorChars("")));
    public static final String dateOption23 =
            Translator.getString(decodeString(xorChars("")));
    public static final String dateOption2 =
            Translator.getString(decodeString(xorChars("")));
    public static final String dateOption7 =
            Translator.getString(decodeString(xorChars("")));
    public static final String dateOption24 =
            Translator.getString(decodeString(xorChars("")));
    public static final String dateOption8 =
            Translator.getString(decodeString(xorChars("")));
    public static final String dateOption9 =
            Translator.getString(decodeString(xorChars("")));
    public static final String dateOption10 =
            Translator.getString(decodeString(xorChars("")));
    public static final String dateOption11 =
            Translator.getString(decodeString(xorChars("")));
    public static final String dateOption12 =
            Translator.getString(decodeString(xorChars("")));
    /**
     * Added to the status combo after the default in the order 1 to 7, so statusOptionN has index
     * N.
     */
    public static final String statusOption4 =
            Translator.getString(decodeString(xorChars("")));
    public static final String statusOption3 =
            Translator.getString(decodeString(xorChars("")));
    public static final String statusOption1 =
            Translator.getString(decodeString(xorChars("")));
    public static final String statusOption2 =
            Translator.getString(decodeString(xorChars("")));
    public static final String statusOption7 =
            Translator.getString(decodeString(xorChars("")));
    public static final String statusOption6 =
            Translator.getString(decodeString(xorChars("")));
    public static final String statusOption5 =
            Translator.getString(decodeString(xorChars("")));
    /**
     * typeOption1–4 take type combo indexes 1–4, behind typeDefault at 0.
     */
    public static final String typeOption3 =
            Translator.getString(decodeString(xorChars("")));
    public static final String typeOption1 =
            Translator.getString(decodeString(xorChars("")));
    public static final String typeOption2 =
            Translator.getString(decodeString(xorChars("")));
    public static final String typeOption4 =
            Translator.getString(decodeString(xorChars("")));
    public static final String unusedOption1 =
            Translator.getString(decodeString(xorChars("")));
    public static final String unusedOption2 =
            Translator.getString(decodeString(xorChars("")));
    public static final String unusedOption3 =
            Translator.getString(decodeString(xorChars("")));
    /**
     * Level combo index 1, placed before the numeric depth entries that updateLevelOptions
     * appends.
     */
    public static final String levelOption1 =
            Translator.getString(decodeString(xorChars("")));
    /**
     * When true, isFiltered reports true no matter what the combos show. The value is carried into
     * every preset that updateFilter builds.
     */
    private boolean readOnly = false;
    /**
     * True when the last recomputation found every stored value unfiltered according to the
     * document. Both constructors start it false.
     */
    private boolean allMatched = false;

    /**
     * Six resolved strings, used by position: 0 marks a preset title that forces a reset, 1 is the
     * extra type entry, 2 is the toolbar caption, 3 is the prefix of saved-filter entries in the
     * resource combo, 4 is the error shown when items cannot be read, and 5 is the restriction
     * message.
     */
    private static final String[] labels = {decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars(""))};

    /**
     * Read by most methods here: when it is nonzero, their loops end after the first pass and some
     * branches change course.
     */
    public static int flag;

    /** Date options for each period: rows starting, ending or in progress in the day, week, month, quarter or year. */
    public static final int DAY_STARTING = 13, DAY_ENDING = 14, DAY_IN_PROGRESS = 1;
    /**
     * STARTING choices pass 2 and ENDING choices pass 3 as the first argument of
     * FieldRangeFilter.create. IN_PROGRESS choices use TimeRangeFilter when a calendar was
     * supplied and DayRangeFilter otherwise.
     */
    public static final int WEEK_STARTING = 3, WEEK_ENDING = 4, WEEK_IN_PROGRESS = 19;
    public static final int MONTH_STARTING = 5, MONTH_ENDING = 6, MONTH_IN_PROGRESS = 20;
    public static final int YEAR_STARTING = 17, YEAR_ENDING = 18, YEAR_IN_PROGRESS = 22;
    public static final int QUARTER_STARTING = 15, QUARTER_ENDING = 16, QUARTER_IN_PROGRESS = 21;

    /** Applies criteria to one filter of a bar; used by the combo listeners. */
    static void updateFilter(DateFilterToolBar bar, FilterColumn col,
                             LinkedList<com.brabeza.FilterCriterion> filters, int index) {
        // Forwards to the private instance method so that code elsewhere in the package can
        // trigger a column update.
        bar.updateFilter(col, filters, index);
    }

    /** The panel a bar filters; used by the combo listeners. */
    static PanelHost getOwner(DateFilterToolBar bar) {
        return bar.parent;
    }

    /** The criteria of a saved-filter entry or of a filter string; used by the resource listener. */
    static LinkedList<com.brabeza.FilterCriterion> parseCustomFilter(DateFilterToolBar bar, String str) {
        return bar.parseCustomFilter(str);
    }

    /**
     * Bar whose date choices depend on menuVisibility. It has no table model, so accountsChanged
     * never rebuilds levels for it.
     */
    public DateFilterToolBar(String title, PanelHost parent, boolean menuVisibility) {
        super(title);
        allMatched = false;
        visible = menuVisibility;
        buildToolbar(parent);
    }

    /**
     * Always visible, so dateOption13–22 are left out. The table model supplies the depth that
     * accountsChanged uses to rebuild the level list.
     */
    public DateFilterToolBar(String title, PanelHost parent, RecordTableModel table) {
        super(title);

        visible = true;
        tableModel = table;
        allMatched = false;
        buildToolbar(parent);
    }

    // check to see if all values are the default values
    public boolean isAllMatched() {
        // Reflects the last updateFilter or loadFilter pass rather than recomputing, so it can be
        // stale after refreshFilterValues.
        return allMatched;
    }

    // checks to see if the filter is filtered
    public boolean isFiltered() {
        // Decides in three steps: read-only always counts as filtered; then the type index is
        // compared with its expected default; then the stored strings are scanned.
        final int flag = DateFilterToolBar.flag;
        if (readOnly) {
            return true;
        }

        // The expected default for type is 5 when the frame has arguments and 0 otherwise. For
        // example, with arguments, type index 0 already counts as filtered.
        if (filterIndexes[1] != (SPVFrame.hasArguments() ? defaultTypeIndex : 0)) {
            return true;
        }

        com.brabeza.Dataset doc = SPVFrame.getDocument();

        // return false if all matched;
        boolean bAllMatched = true;
        // Values equal to the type column's string are exempt from the scan, so a non-default type
        // string alone does not mark the bar filtered past this point.
        String typeFilter = filterValues.get(FilterColumn.TYPE.ordinal());

        for (String value : filterValues) {
            boolean matched = doc.isUnfiltered(value);
            if (flag != 0) {
                return !matched;
            }
            // The first value that the document does not treat as unfiltered, and that differs
            // from the type string, ends the scan as filtered.
            if (!matched && !typeFilter.equals(value)) {
                bAllMatched = false;
                break;
            }
        }

        return !bAllMatched;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * Does not rebuild currentFilter; the new value is only captured by the next updateFilter
     * call.
     */
    public void setReadOnly(boolean bReadOnly) {
        readOnly = bReadOnly;
    }

    /**
     * Builds a fresh boxed list on each call, so presets made from it do not share the backing int
     * array.
     */
    public ArrayList<Integer> getFilterIndexes() {
        ArrayList<Integer> _indexes = new ArrayList<Integer>();
        for (int index = 0; index < filterIndexes.length; index++) {
            if (flag != 0) {
                return _indexes;
            }
            _indexes.add(filterIndexes[index]);
        }
        return _indexes;
    }

    /**
     * Converts the criteria to the document's filter string and stores it in the column slot.
     * Outside loadFilter it also records the combo index, recomputes allMatched, rebuilds
     * currentFilter and, when possible, applies it.
     */
    private void updateFilter(FilterColumn col, LinkedList<com.brabeza.FilterCriterion> filters, int index) {
        final int flag = DateFilterToolBar.flag;
        // A null or empty list means "no restriction" and becomes the single any-value criterion.
        if (null == filters || filters.isEmpty())
            filters = customFilters;
        com.brabeza.Dataset doc = SPVFrame.getDocument();

        String filterValue = doc.toFilterString(filters);

        filterValues.set(col.ordinal(), filterValue);
        if (!applyingFilter) {
            // Skipped during loadFilter, where the indexes have already been copied from the
            // preset being loaded.
            filterIndexes[col.ordinal()] = index;

            // recalculate the all-matched flag
            allMatched = true;

            String typeFilter = filterValues.get(FilterColumn.TYPE.ordinal());

            for (String value : filterValues) {
                if (flag != 0) {
                    return;
                }
                // Unlike isFiltered, this scan has no type exemption: any value the document
                // treats as filtering clears allMatched.
                if (!doc.isUnfiltered(value)) {
                    allMatched = false;
                    break;
                }
            }

            // The preset is rebuilt from the current strings and indexes but keeps the old name.
            String name = currentFilter.getName();
            currentFilter =
                    new FilterPreset(name, filterValues, getFilterIndexes(), isReadOnly(),
                            isFiltered());
            // With no document loaded, or while the paged-result link is active, only
            // currentFilter is updated and nothing is applied.
            if (!SPVFrame.isDocumentLoaded() || PagedResultPane.isLinkActive()) {

            } else {
                // The ribbon/toolbar refresh receives a separate preset copy built from the same
                // state, followed by the project name and the previous preset name.
                SPVFrame.refreshToolbar(new ProjectWindow(
                        SessionManager.getInstance().getCurrentProject().getName(),
                        new FilterPreset(currentFilter.getName(), filterValues,
                                getFilterIndexes(), isReadOnly(), isFiltered()), name));
                // Runs after the refresh so the panel reads the updated filter state.
                parent.applyFilter(false, this);
            }
        }
    }


    /** Builds the toolbar's combo boxes and registers their listeners */
    public void buildToolbar(PanelHost parent) {
        // Must run once per bar before any listener fires: it creates filterValues, fills the
        // defaults, seeds currentFilter and customFilters, then registers the combo listeners
        // last.
        final int flag = DateFilterToolBar.flag;
        Dispatcher.getInstance().addListener(this);
        this.parent = parent;
        setFloatable(false);
        add(new JLabel(Translator.getString(labels[2])));
        this.addSeparator();

        menuHelper = new FilterMenuHelper(this);
        // The size only sets capacity; the list stays empty until resetToDefaults adds the five
        // entries.
        filterValues =
                new ArrayList<String>(((FilterColumn.values()).length));

        // Must come before currentFilter is created, since the preset is built from the filled
        // values and indexes.
        resetToDefaults();
        currentFilter =
                new FilterPreset("", filterValues, getFilterIndexes(),
                        false, true);

        // status options
        Vector<String> statusOptions = new Vector<String>();
        statusOptions.addElement(statusDefault);
        statusOptions.addElement(statusOption1);
        statusOptions.addElement(statusOption2);
        statusOptions.addElement(statusOption3);
        statusOptions.addElement(statusOption4);
        statusOptions.addElement(statusOption5);
        statusOptions.addElement(statusOption6);
        statusOptions.addElement(statusOption7);
        statusCombo = new JComboBox(ComboItem.wrap(statusOptions));
        // Caps each combo at its preferred size so the toolbar layout does not stretch it.
        statusCombo.setMaximumSize(statusCombo.getPreferredSize());
        add(statusCombo);
        addSeparator();

        // type options
        Vector<String> typeOptions = new Vector<String>();
        typeOptions.addElement(typeDefault);
        typeOptions.addElement(typeOption1);
        typeOptions.addElement(typeOption2);
        typeOptions.addElement(typeOption3);
        typeOptions.addElement(typeOption4);
        // In ribbon mode labels[1] is always appended at index 5. Otherwise it is appended only
        // when the frame has arguments, which matches defaultTypeIndex.
        if (SPVFrame.isRibbonMode()) {
            typeOptions.addElement(labels[1]);
            if (flag != 0) {
                SPVFrame.pendingCount++;
                if (SPVFrame.hasArguments()) {
                    typeOptions.addElement(labels[1]);
                }
            }
        } else if (SPVFrame.hasArguments()) {
            typeOptions.addElement(labels[1]);
        }
        typeCombo = new JComboBox(ComboItem.wrap(typeOptions));
        typeCombo.setMaximumSize(typeCombo.getPreferredSize());
        add(typeCombo);
        addSeparator();

        // date options
        Vector<String> dateOptions = new Vector<String>();
        dateOptions.addElement(dateDefault);
        dateOptions.addElement(dateOption1);
        dateOptions.addElement(dateOption2);
        dateOptions.addElement(dateOption3);
        dateOptions.addElement(dateOption4);
        dateOptions.addElement(dateOption5);
        dateOptions.addElement(dateOption6);
        dateOptions.addElement(dateOption7);
        dateOptions.addElement(dateOption8);
        dateOptions.addElement(dateOption9);
        dateOptions.addElement(dateOption10);
        dateOptions.addElement(dateOption11);
        dateOptions.addElement(dateOption12);

        // Bars created with visible false get the ten extra period choices at indexes 13–22,
        // matching the STARTING, ENDING and IN_PROGRESS constants.
        if (!visible) {
            dateOptions.addElement(dateOption13);
            dateOptions.addElement(dateOption14);
            dateOptions.addElement(dateOption15);
            dateOptions.addElement(dateOption16);
            dateOptions.addElement(dateOption17);
            dateOptions.addElement(dateOption18);
            dateOptions.addElement(dateOption19);
            dateOptions.addElement(dateOption20);
            dateOptions.addElement(dateOption21);
            dateOptions.addElement(dateOption22);
        }

        dateCombo = new JComboBox(ComboItem.wrap(dateOptions));
        dateCombo.setMaximumSize(dateCombo.getPreferredSize());
        add(dateCombo);
        addSeparator();

        // default criteria used when a filter list is empty
        customFilters = new LinkedList<com.brabeza.FilterCriterion>();
        customFilters
                .add(new com.brabeza.FilterCriterion(0, com.brabeza.FilterOperator.IS_ANY_VALUE, null,
                        null, true));

        // level combo
        Vector<String> levelOptions = new Vector<String>();
        levelOptions.addElement(levelDefault);
        levelOptions.addElement(levelOption1);
        levelCombo = new JComboBox(ComboItem.wrap(levelOptions));
        // Both dimensions come from the preferred size, which holds the combo to its initial width
        // even after updateLevelOptions adds depth entries.
        levelCombo
                .setMaximumSize(new Dimension(
                        (int) levelCombo.getPreferredSize().getWidth(),
                        (int) levelCombo.getPreferredSize().getHeight()));
        add(levelCombo);
        addSeparator();

        // resource combo
        Vector<String> resourceOptions = new Vector<String>();
        resourceOptions.addElement(resourceDefault);
        // The resource combo holds plain strings, not ComboItem wrappers, and is held to 200
        // pixels wide whatever its contents.
        resourceCombo = new JComboBox(resourceOptions);
        resourceCombo.setMaximumSize(new Dimension(200,
                (int) resourceCombo.getPreferredSize().getHeight()));
        add(resourceCombo);
        addSeparator();

        // add listeners
        statusCombo.addActionListener(new StatusComboListener(this, statusDefault));
        typeCombo.addActionListener(new TypeComboAction(this, typeDefault));
        dateCombo.addActionListener(new DateComboListener(this, dateDefault));
        bindLevelListener();
        bindResourceListener();
    }

    /**
     * Replaces any earlier level listener rather than stacking a second one.
     */
    private void bindLevelListener() {
        if (levelAction != null) {
            levelCombo.removeActionListener(levelAction);
        }
        levelAction = new LevelComboAction(this);
        levelCombo.addActionListener(levelAction);
    }

    /**
     * Same replace-then-add pattern as bindLevelListener, for the resource combo.
     */
    private void bindResourceListener() {
        if (resourceAction != null) {
            resourceCombo.removeActionListener(resourceAction);
        }
        resourceAction = new ResourceComboAction(this);
        resourceCombo.addActionListener(resourceAction);
    }

    /**
     * Shows the restriction message when restricted and returns the restriction state; callers get
     * true when the action must be blocked.
     */
    private boolean checkPermission() {
        String restrictedMsg = labels[5];

        if (AppUtils.isRestricted()) {
            MessageDialogs.showMessage(10, restrictedMsg);
        }

        return AppUtils.isRestricted();
    }

    /**
     * Builds the date criteria for the given option and applies them
     */

    public void applyDateRange(int option, GregorianCalendar dateRangeCal) {
        // Turns a date choice into criteria for the DATE column. A negative option means "use the
        // date combo's current index". A null calendar means "now", with day-level filters; a
        // supplied calendar makes the IN_PROGRESS choices use time-level filters.
        final int flag = DateFilterToolBar.flag;

        int filterValue = option;
        if (filterValue < 0) {
            JComboBox combo = getDateCombo(false);
            filterValue = combo.getSelectedIndex();
            if (flag != 0) {
                filterValue = option;
            }
        }

        GregorianCalendar theDate = new GregorianCalendar();
        boolean bIncludeTime = false;
        if (dateRangeCal == null) {
            theDate.setTimeInMillis(System.currentTimeMillis());
            if (flag != 0) {
                theDate.setTimeInMillis(dateRangeCal.getTimeInMillis());
                bIncludeTime = true;
            }
        } else {
            theDate.setTimeInMillis(dateRangeCal.getTimeInMillis());
            bIncludeTime = true;
        }

        // The day window runs from the truncated start to one second before the next day. For
        // example, a start of 00:00:00 gives a finish of 23:59:59 on the same day.
        GregorianCalendar start = (GregorianCalendar) theDate.clone();
        CalendarUtil.truncate(start, false);
        GregorianCalendar finish = (GregorianCalendar) start.clone();
        CalendarUtil.truncate(finish, false);
        finish.add(Calendar.DAY_OF_YEAR, 1);
        finish.add(Calendar.SECOND, -1);

        theDate.setFirstDayOfWeek(SPVFrame.getDocument().getFirstDayOfWeek());
        // Number of days since the week's first day, kept within 0–6. With Monday (2) first and a
        // Wednesday (4) date, (4 - 2 + 7) % 7 = 2, so startWeek moves back two days to Monday and
        // endWeek ends on Sunday at 23:59:59.
        int firstDay = (theDate.get(Calendar.DAY_OF_WEEK) - theDate.getFirstDayOfWeek() + 7) % 7;
        GregorianCalendar startWeek = (GregorianCalendar) theDate.clone();
        startWeek.add(Calendar.DAY_OF_MONTH, -firstDay);
        CalendarUtil.truncate(startWeek, false);
        GregorianCalendar endWeek = (GregorianCalendar) startWeek.clone();
        endWeek.add(Calendar.DAY_OF_MONTH, 7);
        endWeek.add(Calendar.SECOND, -1);

        GregorianCalendar startMonth = (GregorianCalendar) theDate.clone();
        CalendarUtil.truncate(startMonth, true);
        GregorianCalendar endMonth = (GregorianCalendar) startMonth.clone();
        endMonth.add(Calendar.MONTH, 1);
        endMonth.add(Calendar.SECOND, -1);

        int theQuarter = CalendarUtil.getQuarter(theDate.get(Calendar.MONTH));
        GregorianCalendar startQuarter = (GregorianCalendar) theDate.clone();
        // Converts the quarter into its first month, counted from 0 as Calendar does. For a
        // quarter value of 2, 3 * 2 - 3 = 3, which is April.
        startQuarter.set(Calendar.MONTH, 3 * theQuarter - 3);
        CalendarUtil.truncate(startQuarter, true);
        GregorianCalendar endQuarter = (GregorianCalendar) startQuarter.clone();
        endQuarter.add(Calendar.MONTH, 3);
        endQuarter.add(Calendar.SECOND, -1);

        GregorianCalendar startYear = (GregorianCalendar) theDate.clone();
        CalendarUtil.truncate(startYear, true);
        // Moving the month-truncated date to January gives the year start; endYear is then one
        // year later minus a second.
        startYear.set(Calendar.MONTH, Calendar.JANUARY);
        GregorianCalendar endYear = (GregorianCalendar) startYear.clone();
        endYear.add(Calendar.YEAR, 1);
        endYear.add(Calendar.SECOND, -1);

        Date startDate, finishDate;
        LinkedList<com.brabeza.FilterCriterion> dateRange = null;
        // Index 0 clears the date column: the null list makes updateFilter store the any-value
        // criterion.
        if (filterValue == 0 && (flag == 0)) {
            dateRange = null;
            dateIndex = getDateCombo(false).getSelectedIndex();
            updateFilter(FilterColumn.DATE, dateRange, getDateCombo(false)
                    .getSelectedIndex());
            return;
        }

        // A range picked in the dialog. If the dialog result is not 1, the combo returns to
        // dateIndex and nothing is updated.
        if (filterValue == 2) {
            // range picked in the dialog
            DateRangeDialog.show(SPVFrame.instance);
            if (1 == DateRangeDialog.getResult()) {
                startDate = DateRangeDialog.getStartDate();
                finishDate = DateRangeDialog.getFinishDate();
            } else {
                // restore last index
                getDateCombo(false).setSelectedIndex(dateIndex);
                return;
            }
            dateRange = com.brabeza.TimeRangeFilter.create(startDate, finishDate);
        } else if (filterValue == DAY_STARTING) {
            // current day
            startDate = start.getTime();
            finishDate = finish.getTime();
            dateRange = com.brabeza.FieldRangeFilter.create(2, startDate,
                    finishDate);
        } else if (filterValue == WEEK_STARTING) {
            // current week
            startDate = startWeek.getTime();
            finishDate = endWeek.getTime();
            dateRange = com.brabeza.FieldRangeFilter.create(2, startDate,
                    finishDate);
        } else if (filterValue == MONTH_STARTING) {
            // current month
            startDate = startMonth.getTime();
            finishDate = endMonth.getTime();
            dateRange = com.brabeza.FieldRangeFilter.create(2, startDate,
                    finishDate);
        } else if (filterValue == QUARTER_STARTING) {
            // current quarter
            startDate = startQuarter.getTime();
            finishDate = endQuarter.getTime();
            dateRange = com.brabeza.FieldRangeFilter.create(2, startDate,
                    finishDate);
        } else if (filterValue == YEAR_STARTING) {
            // current year
            startDate = startYear.getTime();
            finishDate = endYear.getTime();
            dateRange = com.brabeza.FieldRangeFilter.create(2, startDate,
                    finishDate);
        } else if (filterValue == DAY_ENDING) {
            // current day
            startDate = start.getTime();
            finishDate = finish.getTime();
            dateRange = com.brabeza.FieldRangeFilter.create(3, startDate,
                    finishDate);
        } else if (filterValue == WEEK_ENDING) {
            // current week
            startDate = startWeek.getTime();
            finishDate = endWeek.getTime();
            dateRange = com.brabeza.FieldRangeFilter.create(3, startDate,
                    finishDate);
        } else if (filterValue == MONTH_ENDING) {
            // current month
            startDate = startMonth.getTime();
            finishDate = endMonth.getTime();
            dateRange = com.brabeza.FieldRangeFilter.create(3, startDate,
                    finishDate);
        } else if (filterValue == QUARTER_ENDING) {
            // current quarter
            startDate = startQuarter.getTime();
            finishDate = endQuarter.getTime();
            dateRange = com.brabeza.FieldRangeFilter.create(3, startDate,
                    finishDate);
        } else if (filterValue == YEAR_ENDING) {
            // current year
            startDate = startYear.getTime();
            finishDate = endYear.getTime();
            dateRange = com.brabeza.FieldRangeFilter.create(3, startDate,
                    finishDate);
        } else if (filterValue == DAY_IN_PROGRESS) {
            // current day
            startDate = start.getTime();
            finishDate = finish.getTime();
            if (bIncludeTime) {
                dateRange = com.brabeza.TimeRangeFilter.create(startDate, finishDate);
            } else {
                dateRange = com.brabeza.DayRangeFilter.create(startDate, finishDate);
            }
        } else if (filterValue == WEEK_IN_PROGRESS) {
            // current week
            startDate = startWeek.getTime();
            finishDate = endWeek.getTime();
            if (bIncludeTime) {
                dateRange = com.brabeza.TimeRangeFilter.create(startDate, finishDate);
            } else {
                dateRange = com.brabeza.DayRangeFilter.create(startDate, finishDate);
            }
        } else if (filterValue == MONTH_IN_PROGRESS) {
            // current month
            startDate = startMonth.getTime();
            finishDate = endMonth.getTime();
            if (bIncludeTime) {
                dateRange = com.brabeza.TimeRangeFilter.create(startDate, finishDate);
            } else {
                dateRange = com.brabeza.DayRangeFilter.create(startDate, finishDate);
            }
        } else if (filterValue == QUARTER_IN_PROGRESS) {
            // current quarter
            startDate = startQuarter.getTime();
            finishDate = endQuarter.getTime();
            if (bIncludeTime) {
                dateRange = com.brabeza.TimeRangeFilter.create(startDate, finishDate);
            } else {
                dateRange = com.brabeza.DayRangeFilter.create(startDate, finishDate);
            }
        } else if (filterValue == YEAR_IN_PROGRESS) {
            // current year
            startDate = startYear.getTime();
            finishDate = endYear.getTime();
            if (bIncludeTime) {
                dateRange = com.brabeza.TimeRangeFilter.create(startDate, finishDate);
            } else {
                dateRange = com.brabeza.DayRangeFilter.create(startDate, finishDate);
            }
        } else if (filterValue == 7) {
            // single date picked in the dialog
            DateInputDialog.show(SPVFrame.instance, InputMode.DATE);
            if (DateInputDialog.getResult() != 1) {
                return;
            }

            final Date onDate = DateInputDialog.getDate();
            if (onDate != null) {
                dateRange = com.brabeza.OnDateFilter.create(onDate);
            }
        } else if (filterValue == 24) {
            // second range picked in the dialog
            DateRangeDialog.show(SPVFrame.instance);
            if (1 == DateRangeDialog.getResult()) {
                dateRange = com.brabeza.CustomRangeFilter.create(
                        DateRangeDialog.getStartDate(), DateRangeDialog.getFinishDate());
            } else {
                // restore last index
                getDateCombo(false).setSelectedIndex(dateIndex);
                return;
            }
        } else if (filterValue == 8) {
            dateRange = com.brabeza.DateOption8Filter.create();
        } else if (filterValue == 9) {
            dateRange = com.brabeza.DateOption9Filter.create();
        } else if (filterValue == 10) {
            dateRange = com.brabeza.DateOption10Filter.create();
        } else if (filterValue == 11) {
            dateRange = com.brabeza.DateOption11Filter.create();
        } else if (filterValue == 12) {
            dateRange = com.brabeza.DateOption12Filter.create();
        } else if (filterValue == 23) {
            dateRange = com.brabeza.DateOption23Filter.create();
        }

        // Reached by every choice not returned early, including values no branch matched; for
        // those, dateRange stays null and the column is cleared.
        dateIndex = getDateCombo(false).getSelectedIndex();
        updateFilter(FilterColumn.DATE, dateRange, getDateCombo(false)
                .getSelectedIndex());
    }

    /**
     * With local true, always returns this bar's own combo. Otherwise, in ribbon mode, it returns
     * the ribbon home tab's counterpart, so selections made in that mode land on the ribbon.
     */
    public JComboBox getDateCombo(boolean local) {
        if (local) {
            return dateCombo;
        } else if (SPVFrame.isRibbonMode()) {
            return ((HomeTab) JFrameRibbonTest.ribbon.homeTab).entryCombo;
        } else {
            return dateCombo;
        }
    }

    /**
     * Same local/ribbon choice as getDateCombo, for the level combo.
     */
    public JComboBox getLevelCombo(boolean local) {
        if (local) {
            return levelCombo;
        } else if (SPVFrame.isRibbonMode()) {
            return ((HomeTab) JFrameRibbonTest.ribbon.homeTab).groupCombo;
        } else {
            return levelCombo;
        }

    }

    /**
     * Same local/ribbon choice as getDateCombo, for the resource combo.
     */
    public JComboBox getResourceCombo(boolean local) {
        if (local) {
            return resourceCombo;
        } else if (SPVFrame.isRibbonMode()) {
            return ((HomeTab) JFrameRibbonTest.ribbon.homeTab).secondaryCombo;
        } else {
            return resourceCombo;
        }
    }

    /**
     * Same local/ribbon choice as getDateCombo, for the status combo.
     */
    public JComboBox getStatusCombo(boolean local) {
        if (local) {
            return statusCombo;
        } else if (SPVFrame.isRibbonMode()) {
            return ((HomeTab) JFrameRibbonTest.ribbon.homeTab).typeCombo;
        } else {
            return statusCombo;
        }
    }

    /**
     * Same local/ribbon choice as getDateCombo, for the type combo.
     */
    public JComboBox getTypeCombo(boolean local) {
        if (local) {
            return typeCombo;
        } else if (SPVFrame.isRibbonMode()) {
            return ((HomeTab) JFrameRibbonTest.ribbon.homeTab).sortCombo;
        } else {
            return typeCombo;
        }
    }

    @Override
    public boolean isVisible() {
        // Returns the flag set at construction rather than the component's own setVisible state.
        return visible;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enables or disables every child component first, then the toolbar itself.
        final int flag = DateFilterToolBar.flag;

        Component[] components = getComponents();
        for (Component component : components) {
            component.setEnabled(enabled);

            if (flag != 0) {
                return;
            }
        }

        super.setEnabled(enabled);
    }

    /**
     * Sends every combo (ribbon or local) back to its default. The type combo goes to
     * defaultTypeIndex when the frame has arguments, matching what isFiltered treats as
     * unfiltered.
     */
    public void resetFilters() {
        getStatusCombo(false).setSelectedIndex(0);
        if (SPVFrame.hasArguments()) {
            getTypeCombo(false).setSelectedIndex(defaultTypeIndex);
            if (flag != 0) {
                getTypeCombo(false).setSelectedIndex(0);
            }
        } else {
            getTypeCombo(false).setSelectedIndex(0);
        }

        getDateCombo(false).setSelectedIndex(0);
        getLevelCombo(false).setSelectedIndex(0);
        getResourceCombo(false).setSelectedIndex(0);
        lastSelection = null;
    }

    /**
     * Returns the live list, not a copy, so changes made by callers alter this bar's state.
     */
    public ArrayList<String> getFilterValues() {
        return filterValues;
    }

    /**
     * A one-character string has that character XORed with its own mask; longer strings are
     * returned unchanged as a char array.
     */
    private static char[] xorChars(final String s) {
        final char[] charArray = s.toCharArray();
        // a single character gets its own mask
        if (charArray.length == 1) {
            charArray[0] ^= 0x51;
        }

        return charArray;
    }

    /**
     * Each character is XORed with a key picked by its position modulo 5, and the result is
     * interned.
     */
    private static String decodeString(final char[] array) {
        for (int i = 0; i < array.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 56;
                    break;
                case 1:
                    key = 98;
                    break;
                case 2:
                    key = 71;
                    break;
                case 3:
                    key = 28;
                    break;
                default:
                    key = 81;
                    break;
            }
            array[i] ^= key;
        }

        return new String(array).intern();
    }

    /**
     * An entry that starts with the saved-filter prefix plus a space loads the named saved filter,
     * mirroring how refreshResourceOptions builds those entries. Any other string is parsed as a
     * filter expression.
     */
    private LinkedList<com.brabeza.FilterCriterion> parseCustomFilter(final String str) {
        final String str2 = Translator.getString(labels[3]) + " ";
        if (str.startsWith(str2)) {
            // For an entry built as prefix + " " + name, this yields the name.
            final String filterId = str.substring(str2.length());
            final LinkedList<com.brabeza.FilterCriterion> customFilter =
                    com.brabeza.SavedFilterLoader.load(filterId, SPVFrame.getDocument());

            if (flag == 0) {
                return customFilter;
            }
        }

        final LinkedList<com.brabeza.FilterCriterion> stringFilter =
                com.brabeza.FilterParser.parse(str);

        return stringFilter;
    }

    public FilterPreset getCurrentFilter() {
        return currentFilter;
    }

    /**
     * Puts the five defaults into filterValues and zeroes the indexes; type goes to
     * defaultTypeIndex when the frame has arguments.
     */
    private void resetToDefaults() {
        final int flag = DateFilterToolBar.flag;
        filterValues.clear();
        filterValues.add(statusDefault);
        filterValues.add(typeDefault);
        filterValues.add(dateDefault);
        filterValues.add(levelDefault);
        filterValues.add(resourceDefault);

        for (int i = 0; i < filterIndexes.length; i++) {
            filterIndexes[i] = 0;
            if (flag != 0) {
                return;
            }
        }

        if (SPVFrame.hasArguments()) {
            filterIndexes[1] = defaultTypeIndex;
        }
    }

    /**
     * Copies a preset into the bar and selects the matching combo entries. It does nothing while
     * FilterUpdateGuard is active.
     */
    public void loadFilter(FilterPreset fp) {
        final int flag = DateFilterToolBar.flag;
        if (FilterUpdateGuard.isActive()) {
            return;
        }

        currentFilter = fp;

        readOnly = fp.isReadOnly();
        ArrayList<Integer> indexes = fp.getIndexes();
        // A preset without indexes gets the same defaults as resetToDefaults.
        if (null == indexes) {
            for (int i = 0; i < filterIndexes.length; i++) {
                filterIndexes[i] = 0;
                if (flag != 0) {
                    break;
                }
            }

            if (SPVFrame.hasArguments()) {
                filterIndexes[1] = defaultTypeIndex;
            }
        } else {
            for (int i = 0; i < filterIndexes.length; i++) {
                // Needs at least five stored indexes; a shorter list fails here, before the combos
                // are touched.
                filterIndexes[i] = indexes.get(i);
                if (flag != 0) {
                    break;
                }
            }
        }

        filterValues.clear();
        // A preset without values falls back to the defaults.
        if (fp.getValues() == null) {
            resetToDefaults();
        } else {
            filterValues.addAll(fp.getValues());
        }

        if (SPVFrame.isRibbonMode()) {
            ((HomeTab) JFrameRibbonTest.ribbon.homeTab).optionCheckBox
                    .setSelected(readOnly);
        }

        // From here until the end, selections made below only refresh the stored value strings
        // through updateFilter, so loading does not reapply or rewrite the preset's indexes.
        applyingFilter = true;

        String resetMarker = Translator.getString(labels[0]);
        // A title containing the non-empty reset marker clears the title and replaces the preset's
        // values and indexes with the defaults.
        if (!resetMarker.isEmpty() && currentFilter.getTitle().contains(resetMarker)) {
            currentFilter.setTitle("");
            resetToDefaults();
            currentFilter.setFilter(filterValues, getFilterIndexes());
        }

        if (fp.isCleared()) {
            for (int i = 0; i < filterIndexes.length; i++) {
                filterIndexes[i] = 0;
                if (flag != 0) {
                    break;
                }
            }

            // Selection failures, such as an index beyond a combo's current item count, are
            // ignored so the remaining combos are still set.
            try {
                getStatusCombo(false).setSelectedIndex(0);
                getTypeCombo(false).setSelectedIndex(0);
                getDateCombo(false).setSelectedIndex(0);
                getLevelCombo(false).setSelectedIndex(0);
                getResourceCombo(false).setSelectedIndex(0);
            } catch (Exception e) {
            }
        } else {
            try {
                getStatusCombo(false).setSelectedIndex(
                        filterIndexes[FilterColumn.STATUS.ordinal()]);
                getTypeCombo(false).setSelectedIndex(
                        filterIndexes[FilterColumn.TYPE.ordinal()]);
                getDateCombo(false).setSelectedIndex(
                        filterIndexes[FilterColumn.DATE.ordinal()]);
                getLevelCombo(false).setSelectedIndex(
                        filterIndexes[FilterColumn.LEVEL.ordinal()]);
                getResourceCombo(false).setSelectedIndex(
                        filterIndexes[FilterColumn.RESOURCE.ordinal()]);
            } catch (Exception ex2) {
            }
        }

        allMatched = false;

        allMatched = true;

        com.brabeza.Dataset doc = SPVFrame.getDocument();

        String typeFilter = filterValues.get(FilterColumn.TYPE.ordinal());

        // Recomputes allMatched from the loaded values, without the type exemption used by
        // isFiltered.
        for (String value : filterValues) {
            if (flag != 0) {
                return;
            }
            if (!doc.isUnfiltered(value)) {
                allMatched = false;
                break;
            }
        }

        applyingFilter = false;
    }

    /**
     * Sets all five columns to the any-value string, so the stored state says "no filter" while
     * the combos and indexes keep their selections.
     */
    public void refreshFilterValues() {
        com.brabeza.Dataset doc = SPVFrame.getDocument();
        filterValues.set(FilterColumn.STATUS.ordinal(), doc
                .toFilterString(customFilters));
        filterValues.set(FilterColumn.TYPE.ordinal(), doc
                .toFilterString(customFilters));
        filterValues.set(FilterColumn.DATE.ordinal(), doc
                .toFilterString(customFilters));
        filterValues.set(FilterColumn.LEVEL.ordinal(), doc
                .toFilterString(customFilters));
        filterValues.set(FilterColumn.RESOURCE.ordinal(), doc
                .toFilterString(customFilters));

    }

    @Override
    public void setMaxDepth(int maxLevel) {
        updateLevelOptions(maxLevel);
        refreshResourceOptions();
    }

    /**
     * The list becomes the default, levelOption1, then "1" to "maxLevel". For example, maxLevel 3
     * gives five entries. Earlier selections are lost.
     */
    private void updateLevelOptions(int maxLevel) {
        final int flag = DateFilterToolBar.flag;
        JComboBox levelCombo = getLevelCombo(false);
        levelCombo.removeAllItems();
        levelCombo.addItem(new ComboItem(levelDefault));
        levelCombo.addItem(new ComboItem(levelOption1));
        for (int i = 1; i <= maxLevel; i++) {
            levelCombo.addItem(String.valueOf(i));

            if (flag != 0) {
                return;
            }
        }

        // In ribbon mode the first rebuild went to the ribbon combo, so this bar's own combo is
        // rebuilt the same way.
        if (SPVFrame.isRibbonMode()) {
            levelCombo = getLevelCombo(true);
            levelCombo.removeAllItems();
            levelCombo.addItem(new ComboItem(levelDefault));
            levelCombo.addItem(new ComboItem(levelOption1));
            for (int i = 1; i <= maxLevel; i++) {
                levelCombo.addItem(String.valueOf(i));
                if (flag != 0) {
                    break;
                }
            }
        }
    }

    /**
     * Refills this bar's own resource combo with the default, the sorted non-empty item names,
     * then one prefixed entry per saved filter name. In ribbon mode the filled combo is handed to
     * the frame to populate the ribbon.
     */
    private void refreshResourceOptions() {
        final int flag = DateFilterToolBar.flag;
        LinkedList<com.brabeza.Item> list;
        try {
            list = SPVFrame.getDocument().getItems();
        } catch (OutOfMemoryError error) {
            // Errors propagate; any other failure while reading items shows labels[4] and leaves
            // the combo as it was.
            throw error;
        } catch (Exception e) {
            MessageDialogs.showError(labels[4]);
            return;
        }

        // prepare resources
        LinkedList<String> rs = new LinkedList<String>();
        for (com.brabeza.Item resource : list) {
            String id = resource.getName();
            if (flag != 0) {
                break;
            }
            if ((id != null) && (id.length() > 0)) {
                rs.add(id);
            }
        }
        // Names are sorted by natural String order (case-sensitive); duplicate names are kept.
        Collections.sort(rs);

        JComboBox resources = getResourceCombo(true);
        resources.removeAllItems();
        resources.addItem(resourceDefault);
        for (String string : rs) {
            if (flag != 0) {
                break;
            }
            resources.addItem(string);
        }

        // saved filters
        String filterStr = Translator.getString(labels[3]) + " ";
        // Saved filters follow the item names, each using the prefix that parseCustomFilter
        // recognises.
        for (String filterName : (Set<String>) (Set) SPVFrame.getDocument().getFilterNames()) {
            resources.addItem(filterStr + filterName);
            if (flag != 0) {
                return;
            }
        }

        if (SPVFrame.isRibbonMode()) {
            ((JFrameRibbonTest) SPVFrame.instance).fillCombo(resources);
        }
    }

    @Override
    public void onDataLoaded() {
    }

    @Override
    public void onDataCleared() {
    }

    @Override
    public void accountsChanged(com.brabeza.Account account, List<com.brabeza.Account> list) {
        // Ignores null or empty lists; level choices are rebuilt only when a table model was
        // supplied.
        if ((list != null) && (list.size() > 0)) {
            updating = true;
            if (tableModel != null) {
                updateLevelOptions(tableModel.getMaxDepth());
            }
            updating = false;
        }
    }

    @Override
    public void itemsChanged(List<com.brabeza.Item> list) {
        // Ignores null or empty lists; otherwise reloads the resource choices from the document.
        if ((list != null) && (list.size() > 0)) {
            updating = true;
            refreshResourceOptions();
            updating = false;
        }
    }
}
