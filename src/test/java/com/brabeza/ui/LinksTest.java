/*
 * Checks that links reach the desktop opener stub: a click on a task's hyperlink cell, a relative
 * hyperlink, and the note link offered in the details' right-click menu each add an entry to
 * DesktopOpener's list, compared from the count taken before. The second test writes a small
 * master schedule with one row pointing at a sub-project file, opens it, and clicks that row's
 * expand mark twice to unfold and fold the sub-project's tasks. Clicks are synthetic mouse events
 * dispatched straight to the components on the event thread.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mpxj.ProjectFile;
import org.mpxj.Task;
import org.mpxj.mspdi.MSPDIWriter;

import com.brabeza.Account;

import stubs.DesktopOpener;

/** Links opened with the desktop: a task's hyperlink, a link in its notes; a sub-project row opens its file. */
class LinksTest {

    /**
     * The address Task A's hyperlink and notes hold in the test schedule.
     */
    private static final String LINK = "https://example.org/spec";

    @Test
    void hyperlinkAndNoteLinkReachTheOpener(@TempDir Path dir) throws Exception {
        // the task table's columns as shipped
        UserSettings.getColumnOrder().reset();
        UserSettings.getColumnWidths().reset();
        MainWindow.open(dir);
        DataTablePanel table = SPVFrame.getFirstTab();
        RecordTableModel model = table.getModel();
        int row = rowOf(model, "Task A");
        // DesktopOpener keeps every address from earlier calls, so only entries after this count
        // are compared.
        int before = DesktopOpener.getOpened().size();
        // the hyperlink column of the layout as shipped shows the whole name; a click on it opens the address
        JTable view = table.getTable();
        // Model column 185 is located in the view, where the column order can move it.
        int column = view.convertColumnIndexToView(185);
        int viewRow = view.convertRowIndexToView(row);
        // The cell shows the link's name, not its address.
        assertEquals("Spec", view.getValueAt(viewRow, column));
        SwingUtilities.invokeAndWait(() -> click(view, viewRow, column));
        assertEquals(List.of(LINK), opened(before));
        // a linked file given relative to the schedule is the file beside it
        model.getRecord(row).getTask().setHyperlinkAddress("guide.txt");
        SwingUtilities.invokeAndWait(() -> click(view, viewRow, column));
        assertEquals(List.of(LINK, dir.resolve("guide.txt").toString()), opened(before));
        // The count is taken again so the note link check sees only its own entry.
        before = DesktopOpener.getOpened().size();

        // the details of the task: right-click in its notes lists the link, choosing it opens it
        SwingUtilities.invokeAndWait(() -> CellActions.handleCellAction(model, row, 0, table, null));
        JTextArea notes = (JTextArea) DetailsTest.get(ActivityDetailsPanel.class, null, "notesArea");
        assertTrue(notes.getText().contains(LINK));
        SwingUtilities.invokeAndWait(() -> ((JTabbedPane) DetailsTest.get(ActivityDetailsPanel.class, null, "tabbedPane"))
                .setSelectedIndex(1));
        // A press with the popup-trigger flag and button 3 at (5, 5) inside the notes asks for the
        // context menu.
        SwingUtilities.invokeAndWait(() -> notes.dispatchEvent(new MouseEvent(notes, MouseEvent.MOUSE_PRESSED, 0, 0,
                5, 5, 1, true, MouseEvent.BUTTON3)));
        MainWindow.idle();
        // Items are gathered from every window, since the popup may sit in a window of its own.
        List<JMenuItem> items = new ArrayList<>();
        for (Window w : Window.getWindows()) {
            collect(w, items);
        }
        // The item is picked by the NoteLinkAction it carries; orElseThrow fails the test when the
        // menu lacks it.
        JMenuItem item = items.stream().filter(i -> i.getAction() instanceof NoteLinkAction).findFirst().orElseThrow();
        assertEquals("spec", item.getText());
        SwingUtilities.invokeAndWait(item::doClick);
        assertEquals(List.of(LINK), opened(before));
    }

    @Test
    void subprojectRowOpensItsFileAndShowsItsTasks(@TempDir Path dir) throws Exception {
        ProjectFile sub = new ProjectFile();
        sub.addTask().setName("Sub one");
        sub.addTask().setName("Sub two");
        // sub.xml sits beside master.xml, and the master names it by a relative path.
        new MSPDIWriter().write(sub, dir.resolve("sub.xml").toString());
        ProjectFile master = new ProjectFile();
        master.addTask().setName("Before");
        Task link = master.addTask();
        link.setName("Inserted");
        link.setSubprojectFile("sub.xml");
        master.addTask().setName("After");
        String path = dir.resolve("master.xml").toString();
        new MSPDIWriter().write(master, path);

        MainWindow.open(dir, path);
        JTable table = SPVFrame.getFirstTab().getTable();
        RecordTableModel model = SPVFrame.getFirstTab().getModel();
        // Folded, the master shows only its own three tasks.
        assertEquals(List.of("Before", "Inserted", "After"), names(model));
        // a click on the row's expand mark opens the file; its tasks show under the row, indented
        SwingUtilities.invokeAndWait(() -> click(table, 1, table.convertColumnIndexToView(1)));
        MainWindow.idle();
        assertEquals(List.of("Before", "Inserted", "Sub one", "Sub two", "After"), names(model));
        assertEquals(2, model.getRecord(model.toModelRow(2)).getField(8));
        // a second click folds them away again
        SwingUtilities.invokeAndWait(() -> click(table, 1, table.convertColumnIndexToView(1)));
        MainWindow.idle();
        assertEquals(List.of("Before", "Inserted", "After"), names(model));
    }

    /** A left click near the start of a cell, where a name's expand mark is. */
    private static void click(JTable table, int row, int column) {
        // Sends no press or release and does not switch threads; callers run it on the event
        // thread.
        Rectangle cell = table.getCellRect(row, column, true);
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 2, cell.y + 2, 1,
                false, MouseEvent.BUTTON1));
    }

    /**
     * Returns the entries added since the given count, as a view over the opener's list.
     */
    private static List<String> opened(int before) {
        List<String> all = DesktopOpener.getOpened();
        return all.subList(before, all.size());
    }

    /**
     * Returns the model index of the first row, in view order, whose field 1 equals the name; none
     * fails with the name.
     */
    private static int rowOf(RecordTableModel model, String name) {
        for (int row = 0; row < model.getRowCount(); row++) {
            Account account = model.getRecord(model.toModelRow(row));
            if (name.equals(account.getField(1))) {
                return model.toModelRow(row);
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Reads the model at once without waiting, so after a click the callers call MainWindow.idle
     * first.
     */
    private static List<Object> names(RecordTableModel model) {
        List<Object> names = new ArrayList<>();
        for (int row = 0; row < model.getRowCount(); row++) {
            names.add(model.getRecord(model.toModelRow(row)).getField(1));
        }
        return names;
    }

    /**
     * Recurses into every container, hidden or not, but keeps only menu items that are showing.
     */
    private static void collect(Container root, List<JMenuItem> items) {
        for (Component c : root.getComponents()) {
            if (c instanceof JMenuItem && c.isShowing()) {
                items.add((JMenuItem) c);
            }
            if (c instanceof Container) {
                collect((Container) c, items);
            }
        }
    }
}
