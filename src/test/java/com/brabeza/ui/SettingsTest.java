/*
 * Drives the settings dialog through its own Swing components and checks the effect on the task
 * table, on the stored preferences and on the screen. Before each test the settings in TOUCHED are
 * saved into before and reset to their defaults, and afterwards they are written back by matching
 * index. The open helper queues an action and polls until a SettingsDialog shows, storing it in
 * dialog. After that, in picks a section and gathers components, press clicks one of the three
 * foot buttons, and answer closes the next message box. The in and press helpers depend on dialog,
 * so open must come first.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The settings dialog: choices kept by OK show in the task table and are read back; Cancel, Reset; the user-data rule. */
class SettingsTest {

    /**
     * JUnit supplies a new folder for each test, and MainWindow.open builds its window on it.
     */
    @TempDir
    Path dir;

    /**
     * Null until open finds a showing SettingsDialog; in, press and the assertions all read it.
     */
    private SettingsDialog dialog;

    /**
     * The order matters: restore pairs TOUCHED[i] with before.get(i), so entries must not be
     * reordered independently of that list.
     */
    private static final SettingEntry<?>[] TOUCHED = { UserSettings.dateFormat(), UserSettings.formatType(),
            UserSettings.dateSeparator(), UserSettings.themeMode(), UserSettings.displayMode(), UserSettings.unitMode(),
            UserSettings.primaryCount(), UserSettings.userName(), UserSettings.userId(), UserSettings.timeoutSeconds() };
    /**
     * JUnit makes a new instance for each test by default, so this list starts empty and gets
     * exactly one value per entry of TOUCHED.
     */
    private final List<Object> before = new ArrayList<Object>();

    /** The settings this class changes start from their defaults and get their former values back afterwards. */
    @BeforeEach
    void startFromDefaults() {
        // The old value is read before reset so that restore can undo the reset.
        for (SettingEntry<?> entry : TOUCHED) {
            before.add(entry.getValue());
            entry.reset();
        }
    }

    /**
     * The unchecked cast is sound here because each value put back was read from the same entry.
     */
    @SuppressWarnings("unchecked")
    @AfterEach
    void restore() {
        for (int i = 0; i < TOUCHED.length; i++) {
            ((SettingEntry<Object>) TOUCHED[i]).setValue(before.get(i));
        }
    }

    /** Runs the opening action and waits until the dialog shows. */
    private void open(Runnable action) throws Exception {
        // The action is queued rather than waited on, so a dialog that blocks its caller cannot
        // stall the test; the poll below finds the dialog instead.
        SwingUtilities.invokeLater(action);
        assertTrue(Prompts.until(() -> {
            for (Window w : Window.getWindows()) {
                // A dialog left over from an earlier opening is skipped unless it is still
                // showing.
                if (w instanceof SettingsDialog && w.isShowing()) dialog = (SettingsDialog) w;
            }
            return null != dialog && dialog.isShowing();
        }));
    }

    /** On the event thread: shows a section and returns the components of the type in the dialog, in their order. */
    private <T extends Component> List<T> in(int section, Class<T> type) {
        // A negative section leaves the current section as it is; otherwise, selecting that index
        // in the dialog's list switches sections. This must run on the event thread.
        if (section >= 0) Prompts.find(dialog, JList.class).setSelectedIndex(section);
        List<T> found = new ArrayList<T>();
        // The search is depth-first in component-tree order, so the indexes used in choose and in
        // the tests follow the dialog's layout.
        collect(dialog.getContentPane(), type, found);
        return found;
    }

    private static <T extends Component> void collect(Container parent, Class<T> type, List<T> found) {
        for (Component c : parent.getComponents()) {
            if (type.isInstance(c)) found.add(type.cast(c));
            if (c instanceof Container) collect((Container) c, type, found);
        }
    }

    /** Clicks Reset (0), OK (1) or Cancel (2), the buttons at the foot of the dialog. */
    private void press(int button) throws Exception {
        List<JButton> buttons = in(-1, JButton.class);
        // Combo boxes hold arrow buttons of their own; without those, the last three buttons are
        // Reset, OK and Cancel.
        buttons.removeIf(b -> b.getParent() instanceof JComboBox);
        // Example: with 10 buttons left, OK (1) is index 10 - 3 + 1 = 8 and Cancel (2) is index 9.
        SwingUtilities.invokeLater(buttons.get(buttons.size() - 3 + button)::doClick);
        MainWindow.idle();
    }

    /** Answers the message box that comes next. */
    private static void answer(Object value) throws Exception {
        JOptionPane pane = Prompts.await(JOptionPane.class);
        // Setting the value on the event thread closes the message box with that answer, as if the
        // user had chosen it.
        SwingUtilities.invokeLater(() -> pane.setValue(value));
        MainWindow.idle();
    }

    private static String startOfTaskA(DataTablePanel panel) throws Exception {
        EventTable table = panel.getTableView();
        // The model column is mapped to a view index so that moved columns still give the start
        // cell.
        int column = table.convertColumnIndexToView(2);
        // The cell is scrolled into view so that its rendering matches what the screen shows.
        SwingUtilities.invokeAndWait(() -> table.scrollRectToVisible(table.getCellRect(1, column, true)));
        return ViewsTest.shown(table, 1, column);
    }

    /** The screen shows Task A's start as the table paints it now: the table has been redrawn. */
    private static void assertScreenShowsStartOfTaskA(DataTablePanel panel) throws Exception {
        // The pause lets pending repaints finish before the first capture.
        Thread.sleep(500);
        EventTable table = panel.getTableView();
        Rectangle[] cell = new Rectangle[1];
        // The cell rectangle is taken in table coordinates and moved to screen coordinates for
        // Robot.
        SwingUtilities.invokeAndWait(() -> {
            cell[0] = table.getCellRect(1, table.convertColumnIndexToView(2), false);
            Point corner = cell[0].getLocation();
            SwingUtilities.convertPointToScreen(corner, table);
            cell[0].setLocation(corner);
        });
        Robot robot = new Robot();
        BufferedImage shown = robot.createScreenCapture(cell[0]);
        // The cell is captured before and after a forced repaint; equal pixels mean the screen
        // already showed the current rendering.
        SwingUtilities.invokeAndWait(() -> table.paintImmediately(table.getVisibleRect()));
        BufferedImage painted = robot.createScreenCapture(cell[0]);
        int w = shown.getWidth(), h = shown.getHeight();
        assertArrayEquals(painted.getRGB(0, 0, w, h, null, 0, w), shown.getRGB(0, 0, w, h, null, 0, w));
    }

    /** Chooses the second date order, the fourth date format, the third theme, the second display mode and the second units option: 7 of the second unit. */
    private void choose() throws Exception {
        // All picks happen in one event-thread task, and each index refers to the layout order
        // that in returns.
        SwingUtilities.invokeAndWait(() -> {
            in(2, JRadioButton.class).get(1).doClick();
            in(1, JRadioButton.class).get(2).doClick();
            in(0, JRadioButton.class).get(1).doClick();
            in(0, JComboBox.class).get(0).setSelectedIndex(1);
            in(0, JComboBox.class).get(1).setSelectedIndex(1);
            in(2, JComboBox.class).get(1).setSelectedIndex(3);
            in(0, AmountField.class).get(1).setText("7");
        });
    }

    @Test
    void choicesKeptByOkShowInTheTableAndAfterAReload() throws Exception {
        // The default locale is fixed so that the table starts in the month-first form built
        // below.
        Locale.setDefault(Locale.US);
        MainWindow.open(dir);
        DataTablePanel panel = (DataTablePanel) SPVFrame.getActiveTab();
        // The start is read from the model, and the expected text is built both ways with the same
        // date.
        Date start = (Date) panel.getTableModel().getRecord(1).getField(2);
        String monthFirst = new SimpleDateFormat("M/d/yy").format(start);
        String dayFirst = new SimpleDateFormat("d/M/yy").format(start);
        assertEquals(monthFirst, startOfTaskA(panel));

        open(() -> SPVFrame.menuItems.settingsItem.doClick());
        choose();
        // The first item of the date-format box already previews today's date day-first, before OK
        // is pressed.
        SwingUtilities.invokeAndWait(() -> assertEquals(new SimpleDateFormat("d/M/yy").format(new Date()),
                String.valueOf(in(2, JComboBox.class).get(1).getItemAt(0))));
        // Cancel discards the choices, so the table stays month-first.
        press(2);
        assertEquals(monthFirst, startOfTaskA(panel));

        open(() -> SPVFrame.menuItems.settingsItem.doClick());
        choose();
        press(1);
        assertTrue(!dialog.isShowing());
        assertEquals(dayFirst, startOfTaskA(panel));
        assertScreenShowsStartOfTaskA(panel);

        // After a reload from storage the date is still day-first, so OK stored the choices.
        PreferenceStore.load();
        assertEquals(dayFirst, startOfTaskA(panel));
        open(() -> SettingsDialog.show(SPVFrame.instance));
        SwingUtilities.invokeAndWait(() -> {
            assertTrue(in(2, JRadioButton.class).get(1).isSelected());
            assertTrue(in(1, JRadioButton.class).get(2).isSelected());
            assertTrue(in(0, JRadioButton.class).get(1).isSelected());
            assertEquals(1, in(0, JComboBox.class).get(0).getSelectedIndex());
            assertEquals(1, in(0, JComboBox.class).get(1).getSelectedIndex());
            assertEquals("7", in(0, AmountField.class).get(1).getText());
        });
        // Reset of the current section (units) only
        press(0);
        // After No, the units section shows its first option again, and even after Cancel the unit
        // setting stays at its default while the date order stays day-first.
        answer(JOptionPane.NO_OPTION);
        SwingUtilities.invokeAndWait(() -> assertTrue(in(0, JRadioButton.class).get(0).isSelected()));
        press(2);
        assertTrue(UserSettings.unitMode().isDefault());
        assertEquals(dayFirst, startOfTaskA(panel));
    }

    @Test
    void fourDigitAndYearFirstFormatsTakeANewSeparator() {
        // Patterns must be rebuilt after the separator changes, or the old separator would remain.
        UserSettings.dateSeparator().setValue("#");
        DateFormatter.refreshPatterns();
        assertTrue(DateFormatter.getPattern(DateFormatter.DD_MM_YYYY, "").contains("#"));
        assertTrue(DateFormatter.getPattern(DateFormatter.YYYY_MM_DD, "").contains("#"));
    }

    @Test
    void userDataAskedForByTheCalendarTabNeedsANameOfSixAndAnIdOfThree() throws Exception {
        MainWindow.open(dir);
        // The unregistered warning comes first; once it is answered, the settings dialog opens,
        // and open is only used to wait for it.
        SwingUtilities.invokeLater(CalendarPanel::warnIfUnregistered);
        answer(JOptionPane.OK_OPTION);
        open(() -> { });
        // The first try has a five-letter name and the second a two-digit ID, and each breaks one
        // rule; the third has seven characters and three digits.
        String[][] tries = { { "Alice", "123" }, { "Alice B", "12" }, { "Alice B", "123" } };
        for (String[] t : tries) {
            SwingUtilities.invokeAndWait(() -> {
                List<InputField> fields = in(-1, InputField.class);
                fields.get(0).setText(t[0]);
                fields.get(1).setText(t[1]);
                // The third field is left empty, and the end of the test expects timeoutSeconds to
                // be 0.
                fields.get(2).setText("");
            });
            press(1);
            // A rejected try brings up a message box, keeps the dialog open and leaves the stored
            // name empty.
            if (t != tries[2]) {
                answer(JOptionPane.OK_OPTION);
                assertTrue(dialog.isShowing());
                assertEquals("", UserSettings.userName().getValue());
            }
        }
        // After the valid try the dialog closes by itself.
        assertTrue(Prompts.until(() -> !dialog.isShowing()));
        assertEquals("Alice B", UserSettings.userName().getValue());
        assertEquals("123", UserSettings.userId().getValue());
        assertEquals(0, UserSettings.timeoutSeconds().getValue());
    }
}
