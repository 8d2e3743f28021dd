/*
 * Drives the task details panel through the main window: each test opens a schedule in a temporary
 * folder, opens a task the way a click on its ID cell does, then reads back label texts and the
 * rows of the tables on screen. The helpers read private Swing fields by reflection through get,
 * passing null as the owner, so each field read that way must be static. UI changes run on the
 * event thread through invokeAndWait or invokeLater, and MainWindow.idle is awaited before results
 * are read. dialogAfter and closeDialogs poll the open windows for message boxes, and LinksTest
 * reuses get.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.Account;

/** Task details (view 5): fields, the table pairs, clicking a linked task, previous / next, the calendar tab. */
class DetailsTest {

    @Test
    void selectedTaskShowsItsDetailsAndTablePairs(@TempDir Path dir) throws Exception {
        MainWindow.open(dir);
        Account c = open("Task C");
        List<String> labels = labels();
        assertTrue(labels.contains("Task C"));
        // The task's two date fields, formatted as the panel formats them, must each appear among
        // the labels.
        assertTrue(labels.contains(DateFormatter.formatDate((Date) c.getField(2))));
        assertTrue(labels.contains(DateFormatter.formatDate((Date) c.getField(3))));
        assertTrue(labels.contains("100"));
        // shownTables joins the rows of both visible tables, so for Task C the starting pair gives
        // one row each: Alice, then Task B.
        assertEquals(List.of("Alice", "Task B"), shownTables());

        // The header combo belongs to the ribbon's home tab instance, so that instance is passed
        // as owner instead of null.
        JComboBox<?> combo = (JComboBox<?>) get(HomeTab.class, JFrameRibbonTest.ribbon.homeTab, "headerCombo");
        // Index 2 switches the visible pair so that Task B and Task D show.
        SwingUtilities.invokeAndWait(() -> combo.setSelectedIndex(2));
        assertEquals(List.of("Task B", "Task D"), shownTables());
        // Back at index 1, Alice is again the first row; index 2 is then chosen again so the
        // successor table is on screen for the click below.
        SwingUtilities.invokeAndWait(() -> combo.setSelectedIndex(1));
        assertEquals("Alice", shownTables().get(0));
        SwingUtilities.invokeAndWait(() -> combo.setSelectedIndex(2));

        // a click on the successor row shows that task; a later selection keeps the chosen pair
        clickFirstRow((JTable) get(ActivityDetailsPanel.class, null, "successorTable"));
        // The click replaces the task shown, so Task D's name is now among the labels.
        assertTrue(labels().contains("Task D"));
        open("Task G");
        assertEquals(List.of("Task F", "Task H"), shownTables());
    }

    @Test
    void predecessorClickUnderTheNetworkDiagramShowsThatTask(@TempDir Path dir) throws Exception {
        MainWindow.open(dir);
        open("Task C");
        SwingUtilities.invokeAndWait(() -> SPVFrame.switchView(10, null));
        // After the view switch the same static predecessor table is still reachable, and a click
        // on its first row opens Task B.
        clickFirstRow((JTable) get(ActivityDetailsPanel.class, null, "predecessorTable"));
        assertTrue(labels().contains("Task B"));
    }

    @Test
    void previousAndNextWalkTheTasks(@TempDir Path dir) throws Exception {
        MainWindow.open(dir);
        open("Task C");
        // Buttons are matched by the action they carry, not by text; from Task C, next moves to
        // Task D.
        click(b -> b.getAction() instanceof NextActivityAction);
        assertTrue(labels().contains("Task D"));
        click(b -> b.getAction() instanceof PreviousActivityAction);
        // Two steps back from Task D land on Task B.
        click(b -> b.getAction() instanceof PreviousActivityAction);
        assertTrue(labels().contains("Task B"));
    }

    @Test
    void calendarTabComputesAFinishAndRefusesABadDate(@TempDir Path dir) throws Exception {
        MainWindow.open(dir);
        open("Task C");
        JTabbedPane tabs = (JTabbedPane) get(ActivityDetailsPanel.class, null, "tabbedPane");
        // the licence notice still shows when the tab is chosen
        assertNotNull(dialogAfter(() -> tabs.setSelectedIndex(2)));
        // The licence box is closed before the form is used; closeDialogs keeps polling for about
        // four seconds in case another box appears.
        closeDialogs();
        ButtonGroup modes = (ButtonGroup) get(CalendarPanel.class, null, "modeGroup");
        JButton submit = (JButton) get(CalendarPanel.class, null, "submitButton");
        // Chooses the first mode button and submits once with the form as it opened; nothing is
        // asserted about this click.
        SwingUtilities.invokeAndWait(() -> {
            modes.getElements().nextElement().setSelected(true);
            submit.doClick();
        });
        // Fills the form on the event thread: an impossible date, 3 as the amount, the second unit
        // and the first mode again.
        SwingUtilities.invokeAndWait(() -> {
            ((DateField) get(CalendarPanel.class, null, "dateField")).setText("45/45/45");
            ((AmountField) get(CalendarPanel.class, null, "amountField")).setText("3");
            ((JComboBox<?>) get(CalendarPanel.class, null, "unitCombo")).setSelectedIndex(1);
            ((ButtonGroup) get(CalendarPanel.class, null, "modeGroup")).getElements().nextElement().setSelected(true);
        });
        // a bad date is refused: an error, no result, the form stays
        assertNotNull(dialogAfter(submit::doClick));
        closeDialogs();
        // mode is a static field of the panel; it still reads 1 after the refusal, so the form was
        // not reset.
        assertEquals(1, (int) (Integer) get(CalendarPanel.class, null, "mode"));

        // TemporalAdjusters.next gives the Thursday strictly after today, so when today is a
        // Thursday the one a week later is used.
        LocalDate thursday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.THURSDAY));
        SimpleDateFormat format = DateFormatter.createDdMmYyFormat();
        // The date is typed in the day-month-year format DateFormatter creates, the form the field
        // expects.
        SwingUtilities.invokeAndWait(() -> ((DateField) get(CalendarPanel.class, null, "dateField"))
                .setText(format.format(Date.from(thursday.atStartOfDay(ZoneId.systemDefault()).toInstant()))));
        // three working days from a Thursday end on the Monday after the weekend
        Date monday = Date.from(thursday.plusDays(4).atStartOfDay(ZoneId.systemDefault()).toInstant());
        // The result box's message is the formatted date with a leading space; the expected day is
        // four calendar days after the Thursday.
        assertEquals(" " + DateFormatter.formatDate(monday), dialogAfter(submit::doClick));
    }

    /** The calendar tab's note dialog shows the note set before it first opens. */
    @Test
    void noteDialogShowsTheNoteSetBeforeItFirstOpens() throws Exception {
        // The message is stored before show is called, and show runs later on the event thread, so
        // the text area must take it up when the dialog opens.
        TextDialog.setMessage("Call the supplier");
        SwingUtilities.invokeLater(() -> TextDialog.show(null));
        // Prompts.until polls until the single instance exists and is on screen; a false result
        // fails the test.
        assertTrue(Prompts.until(() -> null != TextDialog.getInstance() && TextDialog.getInstance().isShowing()));
        assertEquals("Call the supplier", TextDialog.getTextArea().getText());
        SwingUtilities.invokeAndWait(() -> TextDialog.getInstance().setVisible(false));
        // The message is static state, so it is emptied again to keep it out of later tests.
        TextDialog.setMessage("");
    }

    /** Opens the details of a task as a click on its ID cell in the task table does. */
    private static Account open(String name) throws Exception {
        DataTablePanel table = SPVFrame.getFirstTab();
        RecordTableModel model = table.getModel();
        // Rows are walked in view order and each is mapped to its model row before reading, so the
        // match holds when the table is sorted or filtered.
        for (int row = 0; row < model.getRowCount(); row++) {
            Account account = model.getRecord(model.toModelRow(row));
            if (name.equals(account.getField(1))) {
                int modelRow = model.toModelRow(row);
                // Column 0 is the ID cell; handleCellAction with it opens the details, as a click
                // there does.
                SwingUtilities.invokeAndWait(() -> CellActions.handleCellAction(model, modelRow, 0, table, null));
                // The first details tab is chosen so the labels and tables read later are the ones
                // on it.
                SwingUtilities.invokeAndWait(() -> ((JTabbedPane) get(ActivityDetailsPanel.class, null, "tabbedPane")).setSelectedIndex(0));
                MainWindow.idle();
                return account;
            }
        }
        // No row with that name fails the test, with the name as message.
        throw new AssertionError(name);
    }

    /** The first column of the two tables the details show, row by row. */
    private static List<String> shownTables() throws Exception {
        MainWindow.idle();
        List<String> shown = new ArrayList<>();
        // Only tables on screen count, so just the chosen pair contributes; rows are appended
        // table after table in component order.
        for (Component c : all(ActivityDetailsPanel.getInstance())) {
            if (c instanceof JTable && c.isShowing()) {
                JTable t = (JTable) c;
                for (int r = 0; r < t.getRowCount(); r++) {
                    // Each row contributes its value at column 1, turned into text with
                    // String.valueOf.
                    shown.add(String.valueOf(t.getValueAt(r, 1)));
                }
            }
        }
        return shown;
    }

    private static void clickFirstRow(JTable table) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Aims 2 pixels inside cell (0, 1) so the point falls within the first row.
            Rectangle cell = table.getCellRect(0, 1, true);
            // A single synthetic MOUSE_CLICKED with button 1 and no popup trigger goes straight to
            // the table; no press or release is sent.
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 2, cell.y + 2, 1, false,
                    MouseEvent.BUTTON1));
        });
        MainWindow.idle();
    }

    /**
     * Clicks the first button in the details panel that the predicate accepts, on the event
     * thread; if none is accepted the test fails.
     */
    private static void click(Predicate<AbstractButton> which) throws Exception {
        for (Component c : all(ActivityDetailsPanel.getInstance())) {
            if (c instanceof AbstractButton && which.test((AbstractButton) c)) {
                SwingUtilities.invokeAndWait(((AbstractButton) c)::doClick);
                return;
            }
        }
        throw new AssertionError();
    }

    /**
     * Collects the text of every label in the panel, shown or not, so a label on a hidden tab also
     * counts.
     */
    private static List<String> labels() {
        List<String> texts = new ArrayList<>();
        for (Component c : all(ActivityDetailsPanel.getInstance())) {
            if (c instanceof JLabel) {
                texts.add(((JLabel) c).getText());
            }
        }
        return texts;
    }

    /**
     * Depth-first walk that lists each child before its own children; root itself is never
     * included.
     */
    private static List<Component> all(Container root) {
        List<Component> list = new ArrayList<>();
        for (Component c : root.getComponents()) {
            list.add(c);
            if (c instanceof Container) {
                list.addAll(all((Container) c));
            }
        }
        return list;
    }

    /** Runs the action later on the event thread and returns the message of the box it shows, then closes it. */
    static String dialogAfter(Runnable action) throws Exception {
        // Polls every 100 ms for up to 100 rounds, about ten seconds; the first showing dialog
        // holding an option pane yields its message via String.valueOf and is disposed on the
        // event thread. If none appears in time the result is null, which the callers'
        // assertNotNull turns into a failure.
        SwingUtilities.invokeLater(action);
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    for (Component c : all((JDialog) w)) {
                        if (c instanceof JOptionPane) {
                            String message = String.valueOf(((JOptionPane) c).getMessage());
                            SwingUtilities.invokeAndWait(w::dispose);
                            return message;
                        }
                    }
                }
            }
        }
        return null;
    }

    /** Closes every box still open, until none comes back. */
    static void closeDialogs() throws Exception {
        // All 20 rounds of 200 ms run even when nothing is open, so a box that shows late within
        // those four seconds is still closed.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(200);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    SwingUtilities.invokeAndWait(w::dispose);
                }
            }
        }
        MainWindow.idle();
    }

    /**
     * Reads a field declared on exactly that class, not an inherited one; a null owner reads a
     * static field. setAccessible opens private fields, and a missing field fails the test as an
     * AssertionError.
     */
    static Object get(Class<?> type, Object owner, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
