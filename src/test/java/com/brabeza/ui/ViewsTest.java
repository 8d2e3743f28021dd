/*
 * Opens one main window per class, in a static temporary folder, and all tests share it whatever
 * order JUnit runs them in. Each test sets up the view it needs through the Home buttons or
 * SPVFrame.switchView and then checks what that view shows. The shown helper reads a cell's
 * rendered text on the event thread; SettingsTest uses it as well. Dates in the resource views are
 * compared against the text the first tab's task table renders for the same task ID.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.Item;

/** The other views: the Home tab's view buttons open them on the file; the ribbon follows the active view. */
class ViewsTest {

    @TempDir
    static Path dir;

    @BeforeAll
    static void open() throws Exception {
        MainWindow.open(dir);
    }

    @Test
    void viewButtonsOpenTheirViewsOnTheFile() throws Exception {
        HomeTab home = JFrameRibbonTest.ribbon.getHomeTab();
        // Paired by index with kinds: groupTwoButtonA must open kind 1, and groupOneButtonA,
        // clicked last, returns to kind 0.
        JButton[] buttons = { home.groupTwoButtonA, home.groupTwoButtonB, home.groupThreeButtonA, home.groupThreeButtonB,
                home.groupTwoButtonC, home.groupOneButtonC, home.groupOneButtonB, home.groupOneButtonA };
        int[] kinds = { 1, 2, 3, 4, 9, 10, 11, 0 };
        for (int i = 0; i < buttons.length; i++) {
            JButton button = buttons[i];
            SwingUtilities.invokeAndWait(() -> button.doClick());
            assertEquals(kinds[i], SPVFrame.getActiveTab().getKind());
            assertTrue(SPVFrame.getActiveTab().getComponent().isShowing());
        }
        ChartTab chart = (ChartTab) SPVFrame.contentTabs.getTab(9);
        assertEquals(2, chart.getItemCount());
        assertTrue(chart.getEntryCount() > 0);
    }

    @Test
    void resourceSheetShowsTheResourcesUnderTheirOwnColumns() throws Exception {
        SwingUtilities.invokeAndWait(() -> SPVFrame.switchView(1, null));
        JTable table = ((TableView) SPVFrame.getActiveTab()).getTable();
        List<Object> names = new ArrayList<Object>();
        for (int i = 0; i < table.getColumnCount(); i++) {
            names.add(table.getColumnName(i));
        }
        // The headers match ColumnInfo.names in order.
        assertEquals(List.of(ColumnInfo.names), names);
        assertEquals(2, table.getRowCount());
        // The column is found by its header, so a moved column still gives Bob's name in row 1.
        assertEquals("Bob", table.getValueAt(1, names.indexOf(ColumnInfo.names[1])).toString());
        // The resource sheet and the task table keep separate stored column orders.
        assertFalse(UserSettings.getColumnOrder().getValue().equals(UserSettings.getItemColumnOrder().getValue()));
        // Opening row 1 leads to a table holding just that one resource.
        SwingUtilities.invokeAndWait(() -> TableView.openRow(1, 1));
        JTable resources = ((FileTablePanel) SPVFrame.getActiveTab()).getTable();
        assertEquals(1, resources.getRowCount());
        assertEquals("Bob", resources.getValueAt(0, 0).toString());
    }

    @Test
    void resourceTasksAndMasterDetailShowDatesAsTheTaskTableDoes() throws Exception {
        // Item 1 is Bob; his tasks appear in the detail table, with the ID in column 0 and the
        // dates in columns 2 and 3.
        SwingUtilities.invokeAndWait(() -> SPVFrame.switchView(2, SPVFrame.getDocument().getItems().get(1)));
        JTable bobsTasks = (JTable) ((FileTablePanel) SPVFrame.getActiveTab()).getDetailComponent();
        assertEquals(taskTableDates(bobsTasks.getValueAt(0, 0)), List.of(shown(bobsTasks, 0, 2), shown(bobsTasks, 0, 3)));
        SwingUtilities.invokeAndWait(() -> SPVFrame.switchView(3, null));
        JTable tasks = ((DetailTablePanel) SPVFrame.getActiveTab()).getTable();
        assertEquals(taskTableDates(tasks.getValueAt(1, 0)), List.of(shown(tasks, 1, 2), shown(tasks, 1, 3)));
    }

    /** The text a table shows in a cell. */
    static String shown(JTable table, int row, int column) throws Exception {
        String[] text = new String[1];
        // The one-element array lets the lambda hand its result back out of invokeAndWait.
        SwingUtilities.invokeAndWait(() -> text[0] = ((JLabel) table.prepareRenderer(table.getCellRenderer(row, column),
                row, column)).getText());
        return text[0];
    }

    /** The start and finish that the task table shows for the task with the ID. */
    private static List<String> taskTableDates(Object id) throws Exception {
        DataTablePanel panel = SPVFrame.getFirstTab();
        JTable table = panel.getTableView();
        for (int row = 0; row < table.getRowCount(); row++) {
            // Each view row is mapped to its model row, and field 0 (the ID) is compared, so the
            // search holds while rows are collapsed.
            if (id.equals(panel.getModel().getRecord(panel.getModel().toModelRow(row)).getField(0))) {
                return List.of(shown(table, row, table.convertColumnIndexToView(2)),
                        shown(table, row, table.convertColumnIndexToView(3)));
            }
        }
        // An unknown ID fails the test and reports that ID.
        throw new AssertionError(id);
    }

    @Test
    void chartShowsTheResourceItIsGivenAndTheRibbonFollows() throws Exception {
        HomeTab home = JFrameRibbonTest.ribbon.getHomeTab();
        Item bob = SPVFrame.getDocument().getItems().get(1);
        SwingUtilities.invokeAndWait(() -> SPVFrame.switchView(9, bob));
        ChartTab chart = (ChartTab) SPVFrame.getActiveTab();
        assertEquals("Bob", chart.getName(chart.getSelectedIndex()));
        // Bob's chart has 25 entries totalling 100.
        assertEquals(25, chart.getEntryCount());
        assertEquals(100, chart.getTotal(chart.getSelectedIndex()));
        assertTrue(home.groupFiveButtonA.isEnabled() && !JFrameRibbonTest.ribbon.saveButton.isEnabled());
        // Switching to kind 4 disables the button that the chart view had enabled.
        SwingUtilities.invokeAndWait(() -> SPVFrame.switchView(4, null));
        assertFalse(home.groupFiveButtonA.isEnabled());
    }
}
