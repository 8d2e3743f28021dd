/*
 * Checks the first tab's task table in a main window opened on a temporary folder: rendered cells,
 * collapsing and expanding, chart zoom and bar painting. It also checks how the model maps view
 * rows to model rows and how TimeScaleModel turns dates into pixels. Cell text is read through
 * prepareRenderer after mapping model columns to view columns, and all table work runs on the
 * event thread inside invokeAndWait.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mpxj.ProjectFile;
import org.mpxj.Relation;

import com.brabeza.Account;
import com.brabeza.Dataset;

/** View 0: the task table with its Gantt chart, its outline, its keys and its zoom. */
class TaskTableTest {

    @Test
    void taskTableShowsTheScheduleCollapsesAndZooms(@TempDir Path dir) throws Exception {
        MainWindow.open(dir);
        DataTablePanel panel = (DataTablePanel) SPVFrame.getActiveTab();
        EventTable table = panel.getTableView();
        RecordTableModel model = panel.getTableModel();
        SwingUtilities.invokeAndWait(() -> {
            // All 13 rows are expanded, so view row and model row are the same here.
            assertEquals(13, table.getRowCount());
            assertEquals("1 Phase 1|2 Task A|12 Task J|13 Ship", cell(table, 0) + "|" + cell(table, 1) + "|"
                    + cell(table, 11) + "|" + cell(table, 12));
            // Column 9 lists predecessor IDs: Task J at row 11 depends on ID 11.
            assertEquals("11", text(table, 11, 9));
            // The indent is the left inset of the name cell's border: 10 for Phase 1 and 20 for
            // Task A one level below.
            assertEquals(10, indent(table, 0));
            assertEquals(20, indent(table, 1));
            assertTrue(((JLabel) render(table, 0, 1)).getIcon().getIconWidth() > 0);
            // two predecessors read apart
            Account ship = model.getRecord(12);
            // Ship already lists 12; adding model row 2 (ID 3) gives both, joined by a comma in
            // that order.
            ship.getTask().addPredecessor(new Relation.Builder().predecessorTask(model.getRecord(2).getTask()));
            assertEquals("12,3", text(table, 12, 9));

            // a click on the mark collapses Phase 1, '+' expands it again
            Rectangle cell = table.getCellRect(0, table.convertColumnIndexToView(1), false);
            // The click lands 14 pixels right of and 5 below the corner of the name cell, where
            // the mark is drawn.
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0L, 0, cell.x + 14, cell.y + 5, 1,
                    false, MouseEvent.BUTTON1));
            // Collapsing hides Phase 1's five children (13 - 5 = 8 rows), so view row 1 becomes
            // Phase 2 with ID 7.
            assertEquals(8, table.getRowCount());
            assertEquals("7 Phase 2", cell(table, 1));
            // The summary row is selected first, because the '+' key acts on the selected row.
            table.changeSelection(0, table.convertColumnIndexToView(1), false, false);
            table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_PLUS, '+'));
            assertEquals(13, table.getRowCount());

            // the ribbon's navigation zooms the chart one level; each bar spans its task's dates
            float week = width(panel, model.getRecord(1));
            HomeTab home = (HomeTab) JFrameRibbonTest.ribbon.homeTab;
            assertTrue(home.groupFourButtonA.isEnabled());
            home.groupFourButtonA.doClick();
            assertEquals(1, panel.getZoomLevel());
            float month = width(panel, model.getRecord(1));
            // At level 1 the same task is about a third as wide as at level 0, within half a
            // pixel.
            assertEquals(week / 3f, month, 0.5f);
            Timeline timeline = panel.getRowIndex().getTimeline();
            int x1 = Math.round(timeline.getX((Date) model.getRecord(1).getField(2)));
            int x2 = Math.round(timeline.getX((Date) model.getRecord(1).getField(3)));
            RowHeaderTable chart = panel.getRowHeaderTable();
            // The chart is painted off screen into an image four rows high, which covers Task A's
            // row.
            BufferedImage image = new BufferedImage(chart.getPreferredSize().width, 4 * table.getRowHeight(),
                    BufferedImage.TYPE_INT_RGB);
            chart.setSize(image.getWidth(), image.getHeight());
            chart.paint(image.getGraphics());
            // Half a row below row 0's top edge lies the middle of row 1; with a row height of 20
            // this is y = 30.
            int y = table.getRowHeight() * 3 / 2;
            int bar = image.getRGB(x1 + 1, y);
            // The colour is the same just inside both ends and different 2 pixels outside them, so
            // the bar spans from start to finish.
            assertTrue(bar == image.getRGB(x2 - 1, y) && bar != image.getRGB(x1 - 2, y) && bar != image.getRGB(x2 + 2, y));
            home.groupFourButtonB.doClick();
            assertEquals(0, panel.getZoomLevel());
        });
    }

    @Test
    void collapsedSummariesHideTheirRowsOnly(@TempDir Path dir) throws Exception {
        MainWindow.open(dir);
        RecordTableModel model = ((DataTablePanel) SPVFrame.getActiveTab()).getTableModel();
        SwingUtilities.invokeAndWait(() -> {
            // Collapsing returns false. Phase 2 at model row 6 hides rows 7–11, so Ship at model
            // row 12 becomes view row 7.
            assertTrue(!model.toggleExpanded(6));
            assertEquals(8, model.getRowCount());
            assertEquals(12, model.toModelRow(7));
            // With Phase 1 also collapsed, only model rows 0, 6 and 12 remain.
            assertTrue(!model.toggleExpanded(0));
            assertEquals(3, model.getRowCount());
            assertEquals(6, model.toModelRow(1));
            assertEquals(12, model.toModelRow(2));
            assertEquals(model.getRecord(12), model.getRecordAtView(2));
            // Expanding returns true. Phase 1's children come back while Phase 2 stays collapsed,
            // giving 8 rows with view row 5 equal to model row 5.
            assertTrue(model.toggleExpanded(0));
            assertEquals(8, model.getRowCount());
            assertEquals(5, model.toModelRow(5));
        });
    }

    @Test
    void previousRecordWithNothingSelectedAndAScheduleWithoutTasks(@TempDir Path dir) throws Exception {
        MainWindow.open(dir);
        RecordTableModel model = ((DataTablePanel) SPVFrame.getActiveTab()).getTableModel();
        SwingUtilities.invokeAndWait(() -> {
            assertEquals(-1, model.getSelectedIndex());
            // With no selection (-1), previousRecord gives the first record.
            assertEquals(model.getRecord(0), model.previousRecord());
            try {
                model.load(new Dataset(new ProjectFile(), null));
            } catch (Exception e) {
                // The lambda is a Runnable, so the checked exception from load is wrapped.
                throw new IllegalStateException(e);
            }
            assertEquals(0, model.getRowCount());
        });
    }

    @Test
    void timeScaleMapsDatesToPixelsAtTwoLevels() {
        Date start = new GregorianCalendar(2026, Calendar.MARCH, 11, 8, 0).getTime();
        Date end = new GregorianCalendar(2026, Calendar.MAY, 20, 17, 0).getTime();
        TimeScaleModel week = new TimeScaleModel(0);
        week.setRange(start, end);
        Timeline line = week.getTimeline();
        // Level 0 starts at the first day of the start month at 16 pixels per day, so March 11
        // falls at 10 × 16 = 160.
        assertEquals(0f, line.getX(new GregorianCalendar(2026, Calendar.MARCH, 1).getTime()), 0.01f);
        assertEquals(10 * 16f, line.getX(new GregorianCalendar(2026, Calendar.MARCH, 11).getTime()), 0.01f);
        // getDate inverts getX to within one minute.
        Date back = line.getDate(line.getX(end));
        assertEquals(end.getTime(), back.getTime(), 60000L);

        TimeScaleModel year = new TimeScaleModel(4);
        year.setRange(start, end);
        line = year.getTimeline();
        // Level 4 starts at January 1 of the year before at 16 pixels per month, so January 1,
        // 2026 falls at 12 × 16 = 192.
        assertEquals(0f, line.getX(new GregorianCalendar(2025, Calendar.JANUARY, 1).getTime()), 0.01f);
        assertEquals(12 * 16f, line.getX(new GregorianCalendar(2026, Calendar.JANUARY, 1).getTime()), 0.1f);
        // The scale's own end lies beyond the end of the range.
        assertTrue(line.getX(year.getEnd()) > line.getX(end));
    }

    private static Component render(EventTable table, int row, int modelColumn) {
        int column = table.convertColumnIndexToView(modelColumn);
        return table.prepareRenderer(table.getCellRenderer(row, column), row, column);
    }

    private static String text(EventTable table, int row, int modelColumn) {
        return ((JLabel) render(table, row, modelColumn)).getText();
    }

    private static String cell(EventTable table, int row) {
        return text(table, row, 0) + " " + text(table, row, 1);
    }

    private static int indent(EventTable table, int row) {
        // The insets are read with a null component, taking the border's own left value.
        return ((JLabel) render(table, row, 1)).getBorder().getBorderInsets(null).left;
    }

    private static float width(DataTablePanel panel, Account account) {
        Timeline timeline = panel.getRowIndex().getTimeline();
        // Gives the finish (field 3) minus the start (field 2), in pixels on the current timeline.
        return timeline.getX((Date) account.getField(3)) - timeline.getX((Date) account.getField(2));
    }
}
