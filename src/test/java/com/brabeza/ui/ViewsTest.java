package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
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
        assertEquals(List.of(ColumnInfo.names), names);
        assertEquals(2, table.getRowCount());
        assertEquals("Bob", table.getValueAt(1, names.indexOf(ColumnInfo.names[1])).toString());
        assertFalse(Settings2.getColumnOrder().getValue().equals(Settings2.getItemColumnOrder().getValue()));
        SwingUtilities.invokeAndWait(() -> TableView.openRow(1, 1));
        JTable resources = ((FileTablePanel) SPVFrame.getActiveTab()).getTable();
        assertEquals(1, resources.getRowCount());
        assertEquals("Bob", resources.getValueAt(0, 0).toString());
    }

    @Test
    void chartShowsTheResourceItIsGivenAndTheRibbonFollows() throws Exception {
        HomeTab home = JFrameRibbonTest.ribbon.getHomeTab();
        Item bob = SPVFrame.getDocument().getItems().get(1);
        SwingUtilities.invokeAndWait(() -> SPVFrame.switchView(9, bob));
        ChartTab chart = (ChartTab) SPVFrame.getActiveTab();
        assertEquals("Bob", chart.getName(chart.getSelectedIndex()));
        assertEquals(25, chart.getEntryCount());
        assertEquals(100, chart.getTotal(chart.getSelectedIndex()));
        assertTrue(home.groupFiveButtonA.isEnabled() && !JFrameRibbonTest.ribbon.saveButton.isEnabled());
        SwingUtilities.invokeAndWait(() -> SPVFrame.switchView(4, null));
        assertFalse(home.groupFiveButtonA.isEnabled());
    }
}
