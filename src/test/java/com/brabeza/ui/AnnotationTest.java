/*
 * Drives the task table through synthetic right-clicks and the modal dialogs they open, then
 * checks notes through AnnotationsUtils and column links through ValueSelectionDialog's handler.
 * menuItem opens the popup and picks an action by type, open runs it and waits for its dialog,
 * type and press fill and close that dialog, and indicators reads back the rendered tooltip. Each
 * test first opens the main window on its own temporary folder.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;

/** A user's own note on a task and the column links, both from the task table's right-click menu. */
class AnnotationTest {

    /**
     * JUnit gives each test a new folder, so notes and settings saved by one test are not seen by
     * the other.
     */
    @TempDir
    Path dir;

    /**
     * Assigned at the start of each test; menuItem and indicators read it, so they must not run
     * before that.
     */
    private DataTablePanel panel;

    /** Right-clicks a cell of the task table and returns the action of the menu's item of that type. */
    private Action menuItem(int viewRow, int modelColumn, Class<?> type) throws Exception {
        // The popup is triggered by a button-3 release marked as a popup trigger, aimed 5 pixels
        // inside the cell.
        EventTable table = panel.getTableView();
        SwingUtilities.invokeAndWait(() -> {
            // The model column is converted to a view column because the table's columns can be
            // reordered on screen.
            Rectangle cell = table.getCellRect(viewRow, table.convertColumnIndexToView(modelColumn), false);
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
                    InputEvent.BUTTON3_DOWN_MASK, cell.x + 5, cell.y + 5, 1, true, MouseEvent.BUTTON3));
        });
        // Blocks until a popup menu shows, since the click is handled on the event thread.
        JPopupMenu menu = Prompts.await(JPopupMenu.class);
        Action found = null;
        for (Component c : menu.getComponents()) {
            // Keeps the last matching item; found stays null when the menu has none, which the
            // link test relies on.
            if (c instanceof JMenuItem && type.isInstance(((JMenuItem) c).getAction())) {
                found = ((JMenuItem) c).getAction();
            }
        }
        // Hidden so that the next right-click starts from a closed menu.
        SwingUtilities.invokeAndWait(() -> menu.setVisible(false));
        return found;
    }

    /** Runs an action that opens a modal dialog and returns the dialog once it shows. */
    private static JDialog open(Action action) throws Exception {
        // invokeLater, not invokeAndWait: a modal dialog blocks the action until it closes, so
        // waiting for it here would stall the test thread.
        SwingUtilities.invokeLater(() -> action.actionPerformed(null));
        // Polls every 50 milliseconds for up to ten seconds and returns the first showing dialog
        // found.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    return (JDialog) w;
                }
            }
        }
        // Reached only when no dialog showed within the ten seconds.
        throw new AssertionError("no dialog");
    }

    /** Presses a button of a dialog's button row (OK is the default button, first in its row), waits until done. */
    private static void press(JDialog dialog, int button) throws Exception {
        List<Component> buttons = new ArrayList<Component>();
        // Finds the button row through the default button's parent, so the dialog must have a
        // default button; buttons are kept in row order, 0 being OK and 1 the Delete of the note
        // dialog.
        for (Component c : dialog.getRootPane().getDefaultButton().getParent().getComponents()) {
            if (c instanceof JButton) {
                buttons.add(c);
            }
        }
        // Clicked on the event thread, then MainWindow.idle is called before the caller's
        // assertions read any state.
        SwingUtilities.invokeAndWait(() -> ((JButton) buttons.get(button)).doClick());
        MainWindow.idle();
    }

    private static void type(JDialog dialog, String text) throws Exception {
        // Replaces the whole text of the dialog's text area on the event thread.
        SwingUtilities.invokeAndWait(() -> Prompts.find(dialog, JTextArea.class).setText(text));
    }

    /** The tooltip of the indicators cell (column 190) of a view row. */
    private String indicators(int viewRow) throws Exception {
        EventTable table = panel.getTableView();
        // A one-element array carries the tooltip out of the lambda run on the event thread.
        String[] tip = new String[1];
        SwingUtilities.invokeAndWait(() -> {
            // Converted from model column 190 to its current view position before rendering.
            int column = table.convertColumnIndexToView(190);
            // Renders the cell as the table would, so the tooltip reflects the note just saved or
            // deleted.
            Component c = table.prepareRenderer(table.getCellRenderer(viewRow, column), viewRow, column);
            tip[0] = ((JComponent) c).getToolTipText();
        });
        return tip[0];
    }

    @Test
    void addsEditsAndDeletesANoteKeptOnThisMachine() throws Exception {
        MainWindow.open(dir);
        panel = (DataTablePanel) SPVFrame.getActiveTab();
        // The view row is mapped to a model row first, since sorting or filtering can make them
        // differ.
        int uid = panel.getModel().getRecord(panel.getModel().toModelRow(4)).getTask().getUniqueID();

        // Opened from the indicators column; the same action is opened from column 1 below.
        JDialog dialog = open(menuItem(4, 190, AnnotationAction.class));
        type(dialog, "Call the supplier");
        press(dialog, 0);
        Annotation note = AnnotationsUtils.findByUniqueId(uid);
        assertEquals("Call the supplier", note.getDescription());
        assertEquals("Call the supplier", indicators(4));

        // A second opening shows the saved text before it is replaced.
        dialog = open(menuItem(4, 1, AnnotationAction.class));
        assertEquals("Call the supplier", Prompts.find(dialog, JTextArea.class).getText());
        type(dialog, "Supplier called");
        press(dialog, 0);
        // Saving over a note leaves one note for the task, not two.
        assertEquals(1, AnnotationsUtils.getAnnotations(uid).size());
        assertEquals("Supplier called", AnnotationsUtils.findByUniqueId(uid).getDescription());

        // Button 1 deletes: the note is gone and the indicators cell has no tooltip.
        press(open(menuItem(4, 1, AnnotationAction.class)), 1);
        assertNull(AnnotationsUtils.findByUniqueId(uid));
        assertNull(indicators(4));

        // a dialog closed with its window button after a Delete deletes nothing
        AnnotationsUtils.saveAnnotation(uid, 0, "", "Again");
        JDialog last = open(menuItem(4, 1, AnnotationAction.class));
        SwingUtilities.invokeAndWait(() -> last.setVisible(false));
        MainWindow.idle();
        assertEquals("Again", AnnotationsUtils.findByUniqueId(uid).getDescription());
    }

    @Test
    void choosesAColumnValueAsTheColumnsLink() throws Exception {
        MainWindow.open(dir);
        panel = (DataTablePanel) SPVFrame.getActiveTab();
        // Row 3, column 1: the offered values are that column's values.
        JDialog dialog = open(menuItem(3, 1, AddColumnLinkAction.class));
        JComboBox<?> values = Prompts.find(dialog, JComboBox.class);
        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < values.getItemCount(); i++) {
            items.add(values.getItemAt(i));
        }
        // The message lists all offered items when the check fails.
        assertTrue(items.contains("Task C") && items.contains("Phase 2") && items.contains("Ship"), items.toString());
        // Equal sizes with and without duplicates removed mean no value is offered twice.
        assertEquals(items.size(), new java.util.HashSet<Object>(items).size());
        SwingUtilities.invokeAndWait(() -> values.setSelectedItem("Task C"));
        press(dialog, 0);
        // After OK the chosen value is column 1's link.
        assertEquals("Task C", ValueSelectionDialog.getHandler().getLink(1));

        // The clear action is offered once the column has a link.
        assertNotNull(menuItem(3, 1, ClearColumnLinksAction.class));
        menuItem(3, 1, RemoveColumnLinkAction.class).actionPerformed(null);
        assertNull(ValueSelectionDialog.getHandler().getLink(1));
        // With no link left, the remove action is no longer in the menu.
        assertNull(menuItem(3, 1, RemoveColumnLinkAction.class));

        // closed with its window button: the last choice is not applied again
        JDialog again = open(menuItem(3, 1, AddColumnLinkAction.class));
        // Hidden as a window close would, without pressing OK.
        SwingUtilities.invokeAndWait(() -> again.setVisible(false));
        MainWindow.idle();
        assertNull(ValueSelectionDialog.getHandler().getLink(1));
    }
}
