/*
 * One window, opened in @BeforeAll on the canonical path of the test schedule, is shared by every
 * test in the class. As a result each test either returns it to a file it opened or checks only
 * that nothing changed. Clicks here are posted with invokeLater, because the Open button shows a
 * modal file chooser that would block an invokeAndWait. The test thread then finds the prompt with
 * Prompts.await and answers it through Prompts.choose or Prompts.confirm.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.ZoneId;
import java.util.Date;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.Account;
import com.brabeza.DurationUnit;
import com.brabeza.DurationValue;
import com.brabeza.RecordList;

/**
 * Opening a schedule: the path given at start, the Open prompt of the ribbon's menu, the recent files, a missing file,
 * the wait dialog.
 */
class OpenFileTest {

    @TempDir
    static Path dir;
    static String first;

    @BeforeAll
    static void openWindow() throws Exception {
        // The canonical form is stored because paths are compared as strings with getFilePath; a
        // relative or linked spelling of the same file would fail those checks.
        first = new File(Schedules.write(dir)).getCanonicalPath();
        MainWindow.open(dir, first);
    }

    private static String openPath() {
        // Null when no document is open, so polling conditions can compare it without a null check
        // of their own.
        return null == SPVFrame.getDocument() ? null : SPVFrame.getDocument().getFilePath();
    }

    /**
     * A linear scan that matches field 1 against the name; it fails with the name itself when no
     * record matches.
     */
    private static Account task(String name) {
        for (Account a : SPVFrame.getDocument().getRecords()) {
            if (name.equals(a.getField(1))) {
                return a;
            }
        }
        throw new AssertionError(name);
    }

    private static void click(AbstractButton button) {
        // Posted, not waited for: a modal dialog opened by the click would otherwise block the
        // test thread.
        SwingUtilities.invokeLater(button::doClick);
    }

    @Test
    void openPromptLoadsTheFileAndRecentFilesReopenIt() throws Exception {
        assertEquals(first, openPath());
        // The second schedule has the same file name, plan.xml, in subfolder b, so only its folder
        // tells it apart from the first.
        String second = new File(Schedules.write(Files.createDirectories(dir.resolve("b")))).getCanonicalPath();
        click(JFrameRibbonTest.ribbon.menuTwo.openButton);
        Prompts.choose(Prompts.await(JFileChooser.class), second);
        assertTrue(Prompts.until(() -> second.equals(openPath())));

        // The expected values trace Schedules.write. Task A is n = 0, so it starts 7 × (0 − 4) =
        // −28 days from TODAY at 8:00 and lasts 5 days. It goes to Alice because n is even. Task B
        // is n = 1, goes to Bob, and has A as its predecessor.
        Account phase = task("Phase 1");
        Account a = task("Task A");
        Account b = task("Task B");
        assertEquals(1, phase.getField(8));
        assertEquals(2, a.getField(8));
        assertEquals(Boolean.TRUE, phase.getField(7));
        // Built in the system zone because the schedule stores a local 8:00 start.
        Date start = Date.from(Schedules.TODAY.minusDays(28).atTime(8, 0).atZone(ZoneId.systemDefault()).toInstant());
        assertEquals(start, a.getField(2));
        DurationValue duration = (DurationValue) a.getField(4);
        assertEquals(DurationUnit.DAYS, duration.getUnit());
        assertEquals(5.0, duration.getAmount());
        assertEquals("Alice", a.getField(6));
        assertEquals("Bob", b.getField(6));
        assertEquals(a, ((RecordList) b.getField(9)).getRefs().iterator().next().getRecord());
        assertTrue(((String) a.getField(184)).contains("https://example.org/spec"));

        RibbonMenu menu = JFrameRibbonTest.ribbon.menuOne;
        // Refreshing the texts first makes slot 1 hold the file just opened and slot 2 the one
        // before it.
        SwingUtilities.invokeAndWait(menu::updateButtonTexts);
        assertEquals(second, Prompts.button(menu, RecentFile1ClickHandler.class).getText());
        AbstractButton previous = Prompts.button(menu, RecentFile2ClickHandler.class);
        assertEquals(first, previous.getText());
        // Reopening the first file leaves the shared window where @BeforeAll put it.
        click(previous);
        assertTrue(Prompts.until(() -> first.equals(openPath())));
    }

    @Test
    void missingOrUnreadableFileShowsAnErrorAndThePromptAgain() throws Exception {
        String before = openPath();
        // This file exists but is not a schedule, unlike missing.xml, which does not exist at all.
        Path unreadable = Files.writeString(dir.resolve("notes.xml"), "not a schedule");
        for (Path path : new Path[] {dir.resolve("missing.xml"), unreadable}) {
            click(JFrameRibbonTest.ribbon.menuTwo.openButton);
            Prompts.choose(Prompts.await(JFileChooser.class), path.toString());
            // The error box must name the file. After OK, the Open prompt is expected again;
            // cancelling it must leave the previous document open.
            JOptionPane error = Prompts.await(JOptionPane.class);
            assertNotNull(error);
            assertTrue(String.valueOf(error.getMessage()).contains(path.getFileName().toString()));
            Prompts.confirm(error);
            JFileChooser again = Prompts.await(JFileChooser.class);
            assertNotNull(again);
            SwingUtilities.invokeLater(again::cancelSelection);
            assertTrue(Prompts.until(() -> !again.isShowing()));
            assertEquals(before, openPath());
        }
    }

    /**
     * Returns the first WaitDialog that is showing, or null, so until can poll it.
     */
    private static Window waitDialog() {
        for (Window w : Window.getWindows()) {
            if (w instanceof WaitDialog && w.isShowing()) {
                return w;
            }
        }
        return null;
    }

    @Test
    void waitDialogShowsTheLabelOfItsMode() throws Exception {
        JLabel[] shown = new JLabel[2];
        for (int mode = 0; mode < 2; mode++) {
            int m = mode;
            // Posted with invokeLater so a blocking show cannot hold the test thread.
            SwingUtilities.invokeLater(() -> WaitDialog.show(SPVFrame.instance, m));
            assertTrue(Prompts.until(() -> null != waitDialog()));
            shown[m] = Prompts.find(waitDialog(), JLabel.class);
            // Hidden and waited for before the next mode, so waitDialog finds the new dialog, not
            // the old one.
            SwingUtilities.invokeAndWait(WaitDialog::hideDialog);
        }
        // assertNotSame compares references: each mode must show its own label object.
        assertNotSame(shown[0], shown[1]);
    }
}
