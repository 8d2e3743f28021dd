/*
 * Checks the task table's filters by picking entries in the ribbon home tab's combos, which drive
 * the tab's DateFilterToolBar, and reading the names of the rows left visible. One schedule is
 * opened for the whole class, so the table, bar and home tab sit in static fields; after every
 * test the read-only box is cleared and the filters reset, and all 13 rows must show again. tasks
 * builds the expected list from the start-day layout of the test schedule, while dateDialog,
 * pickInDialogs and find answer the date prompts some options raise.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mpxj.Filter;
import org.mpxj.GenericCriteria;
import org.mpxj.ProjectFile;
import org.mpxj.TaskField;
import org.mpxj.TestOperator;
import org.mpxj.mspdi.MSPDIWriter;
import org.mpxj.reader.UniversalProjectReader;

/** The filters of the task table, picked in the ribbon's filter group that drives the tab's filter bar. */
class FilterTest {

    @TempDir
    static Path dir;
    static DataTablePanel tab;
    static DateFilterToolBar bar;
    static HomeTab home;
    /**
     * Today as the test schedule sees it; every expected date below is an offset from it.
     */
    static final LocalDate T = Schedules.TODAY;

    /** The test schedule with weeks starting on Monday; task n (A = 0) starts T + 7(n - 4) and ends 4 days later. */
    @BeforeAll
    static void open() throws Exception {
        String file = Schedules.write(dir);
        ProjectFile pf = new UniversalProjectReader().read(file);
        // A Monday week start makes this week run Monday to Sunday whatever the locale; the file
        // is rewritten in place before the window opens it.
        pf.getProjectProperties().setWeekStartDay(DayOfWeek.MONDAY);
        new MSPDIWriter().write(pf, file);
        MainWindow.open(dir, file);
        tab = (DataTablePanel) SPVFrame.getActiveTab();
        bar = tab.getFilter();
        home = (HomeTab) JFrameRibbonTest.ribbon.homeTab;
    }

    @AfterEach
    void clear() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            home.optionCheckBox.setSelected(false);
            bar.setReadOnly(false);
            bar.resetFilters();
        });
        // 13 rows: the two summaries Phase 1 and Phase 2, Tasks A to J and Ship.
        assertEquals(13, shown().size());
    }

    @Test
    void startThisWeekShowsTheTaskStartingTodayUnderItsSummaries() throws Exception {
        // Entry 3 keeps tasks starting this week; only Task E starts at T and the others lie a
        // week or more away, so it shows alone under its summaries.
        pick(home.entryCombo, 3);
        assertEquals(List.of("Phase 1", "Task E", "Phase 2"), shown());
    }

    @Test
    void finishThisWeekShowsTheTasksEndingInTheWeek() throws Exception {
        pick(home.entryCombo, 4);
        // A task ends 4 days after its start, so the result depends on today's weekday: with T a
        // Sunday the week is T − 6 to T, so Task D, ending T − 3, is kept and Task E, ending T +
        // 4, is not.
        LocalDate monday = T.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        assertEquals(tasks(day -> !day.plusDays(4).isBefore(monday) && day.plusDays(4).isBefore(monday.plusDays(7))),
                shown());
    }

    @Test
    void customRangeShowsTasksInProgressAndAnEmptyRangeIsRefused() throws Exception {
        pick(home.entryCombo, 3);
        // Entry 2 asks for a start and then an end; an end before the start is refused, leaving
        // entry 3 and its rows in place.
        pickInDialogs(2, T.plusDays(9), T.plusDays(2));
        assertEquals(3, home.entryCombo.getSelectedIndex());
        assertEquals(List.of("Phase 1", "Task E", "Phase 2"), shown());
        pickInDialogs(2, T.plusDays(2), T.plusDays(9));
        // From T + 2 to T + 9 the tasks in progress are Task E (T to T + 4) and Task F (T + 7 to T
        // + 11).
        assertEquals(List.of("Phase 1", "Task E", "Phase 2", "Task F"), shown());
    }

    @Test
    void cancelledSecondRangeKeepsTheFilterAndItsOption() throws Exception {
        pick(home.entryCombo, 3);
        // The call is queued so the date dialog it opens can be found; the last button in the
        // panel holding the dialog's first button is pressed, and the earlier filter and entry
        // must survive it.
        SwingUtilities.invokeLater(() -> bar.applyDateRange(24, null));
        Component[] buttons = find(dateDialog(), JButton.class).getParent().getComponents();
        SwingUtilities.invokeAndWait(((JButton) buttons[buttons.length - 1])::doClick);
        assertEquals(List.of("Phase 1", "Task E", "Phase 2"), shown());
        assertEquals(3, home.entryCombo.getSelectedIndex());
    }

    @Test
    void levelComboListsEachDepthAndKeepsTheTopLevel() throws Exception {
        // Four depths are offered; index 2 keeps only the top level: the two phases and Ship.
        assertEquals(4, home.groupCombo.getItemCount());
        pick(home.groupCombo, 2);
        assertEquals(List.of("Phase 1", "Phase 2", "Ship"), shown());
    }

    @Test
    void resourceShowsItsTasksAndTheReadOnlyBoxMarksThemInstead() throws Exception {
        // Secondary entry 2 is a resource; its tasks show under both summaries.
        pick(home.secondaryCombo, 2);
        assertEquals(List.of("Phase 1", "Task B", "Task D", "Phase 2", "Task F", "Task H", "Task J"), shown());
        SwingUtilities.invokeAndWait(() -> home.optionCheckBox.doClick());
        assertEquals(13, shown().size());
        RecordTableModel model = tab.getModel();
        // With the box ticked, every row returns and matches are coloured instead: row 2 (Task B
        // in the full list) is yellow, row 1 (Task A) is not.
        assertEquals(Color.YELLOW, model.getRowColor(2));
        assertEquals(null, model.getRowColor(1));
    }

    @Test
    void savedFilterOfTheDocumentIsOfferedAfterTheResources() throws Exception {
        // The criteria match tasks whose milestone flag equals true; the filter is added to the
        // document's own filter list.
        ProjectFile pf = tab.getModel().getRecord(0).getTask().getParentFile();
        GenericCriteria milestone = new GenericCriteria(pf.getProjectProperties());
        milestone.setLeftValue(TaskField.MILESTONE);
        milestone.setOperator(TestOperator.EQUALS);
        milestone.setRightValue(0, Boolean.TRUE);
        Filter filter = new Filter();
        filter.setName("Milestones");
        filter.setIsTaskFilter(true);
        filter.setCriteria(milestone);
        pf.getFilters().addFilter(filter);
        SwingUtilities.invokeAndWait(() -> bar.setMaxDepth(2));
        // With depth capped at 2, the saved filter sits at secondary index 3, right after the
        // resource entries, and leaves the phases and Ship.
        pick(home.secondaryCombo, 3);
        assertEquals(List.of("Phase 1", "Phase 2", "Ship"), shown());
    }

    @Test
    void weekRunsFromItsFirstDayAndYearFromJanuary() throws Exception {
        LocalDate monday = T.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        // Passing the Sunday, monday + 6, still selects the week starting on Monday, so Task E,
        // starting at T, is the only task.
        apply(DateFilterToolBar.WEEK_STARTING, monday.plusDays(6));
        assertEquals(List.of("Phase 1", "Task E", "Phase 2"), shown());
        // The last day of the year in which Task A starts (T − 28); the year must still run from
        // January, so every task starting in that year is expected.
        LocalDate endOfYear = T.minusDays(28).withMonth(12).withDayOfMonth(31);
        apply(DateFilterToolBar.YEAR_STARTING, endOfYear);
        assertEquals(tasks(day -> day.getYear() == endOfYear.getYear()), shown());
    }

    @Test
    void dateViewListsTasksStartingEndingAndInProgressOnADay() throws Exception {
        // Noon of T + 4, the day Task E ends, keeps clear of midnight in any zone.
        Date day = Date.from(T.plusDays(4).atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant());
        SwingUtilities.invokeAndWait(() -> SPVFrame.switchView(6, new InitData(day, DatePeriod.DAY)));
        try {
            DateViewPanel view = DateViewPanel.getInstance();
            JTabbedPane tabs = find(view, JTabbedPane.class);
            List<List<String>> lists = new ArrayList<>();
            // Each of the three tabs is chosen in turn and the shared table model read after each;
            // Task E appears on the last two.
            for (int i = 0; i < 3; i++) {
                int index = i;
                SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(index));
                lists.add(names(view.getTableModel()));
            }
            assertEquals(List.of(List.of("Phase 1", "Phase 2"), List.of("Phase 1", "Task E", "Phase 2"),
                    List.of("Phase 1", "Task E", "Phase 2")), lists);
        } finally {
            // Back to view 0 even on failure, since the remaining tests share this window.
            SwingUtilities.invokeAndWait(() -> SPVFrame.switchView(0, null));
        }
    }

    /** The rows expected when the tasks whose start day passes the test show, under the two summaries. */
    private static List<String> tasks(Predicate<LocalDate> startDay) {
        // Starts with the two summaries; n runs over Tasks A to J, starting T + 7(n − 4), and n =
        // 10 is Ship at T + 24. Tasks A to E go before Phase 2, the rest after it; with the test
        // day == T only n = 4 passes, giving Phase 1, Task E, Phase 2.
        List<String> rows = new ArrayList<>(List.of("Phase 1", "Phase 2"));
        for (int n = 0; n < 11; n++) {
            if (startDay.test(n < 10 ? T.plusDays(7L * (n - 4)) : T.plusDays(24))) {
                rows.add(n < 5 ? rows.indexOf("Phase 2") : rows.size(), n < 10 ? "Task " + (char) ('A' + n) : "Ship");
            }
        }
        return rows;
    }

    private static void pick(JComboBox combo, int index) throws Exception {
        SwingUtilities.invokeAndWait(() -> combo.setSelectedIndex(index));
    }

    private static void apply(int option, LocalDate day) throws Exception {
        GregorianCalendar cal = new GregorianCalendar();
        // Noon keeps the chosen day intact whatever the zone offset; the calendar is handed to the
        // bar on the event thread.
        cal.setTime(Date.from(day.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant()));
        SwingUtilities.invokeAndWait(() -> bar.applyDateRange(option, cal));
    }

    /** Picks a date option that asks for dates and answers each date dialog in turn. */
    private static void pickInDialogs(int index, LocalDate... days) throws Exception {
        // Queued, not waited on, so this thread is free to answer the date dialogs the selection
        // leads to.
        SwingUtilities.invokeLater(() -> home.entryCombo.setSelectedIndex(index));
        for (LocalDate day : days) {
            Date date = Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant());
            DateInputDialog d = dateDialog();
            SwingUtilities.invokeAndWait(() -> {
                // Types the day in the day-month-year format and presses the dialog's first
                // button.
                find(d, JTextField.class).setText(DateFormatter.createDdMmYyFormat().format(date));
                find(d, JButton.class).doClick();
            });
        }
        MainWindow.idle();
    }

    /** Waits until the date dialog shows. */
    private static DateInputDialog dateDialog() throws Exception {
        DateInputDialog dialog = null;
        // Polls every 50 ms with no limit; if several date dialogs are showing, the last one
        // listed wins.
        while (dialog == null) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w instanceof DateInputDialog && w.isShowing()) {
                    dialog = (DateInputDialog) w;
                }
            }
        }
        return dialog;
    }

    /**
     * Depth-first, returning the first match in component order, or null when there is none.
     */
    private static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container && find((Container) child, type) != null) {
                return find((Container) child, type);
            }
        }
        return null;
    }

    /** The names of the rows the table shows, top to bottom. */
    private static List<String> shown() throws Exception {
        return names(tab.getModel());
    }

    private static List<String> names(RecordTableModel model) throws Exception {
        // Waits for pending work, then reads the rows in view order on the event thread.
        MainWindow.idle();
        List<String> names = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            for (int row = 0; row < model.getRowCount(); row++) {
                names.add(String.valueOf(model.getRecord(model.toModelRow(row)).getField(1)));
            }
        });
        return names;
    }
}
