/*
 * Exercises the ribbon's first menu against a freshly opened test schedule: its top button exports
 * the active table as HTML, the second writes a tab-separated text file, and the third saves the
 * schedule under a new name. choose starts a command later on the event thread, waits for the file
 * chooser, types the target path into it and polls until the file exists, so the file can be read
 * straight after. Copying selected rows through the table's own copy action is checked against the
 * system clipboard.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.Account;
import com.brabeza.DataController;

/** Export of the task table and the resource sheet, copy to the clipboard, and Save as, from the ribbon's menu. */
class ExportTest {

    /**
     * JUnit gives each test its own empty folder here, used both as the schedule's home and as the
     * export target.
     */
    @TempDir
    Path dir;

    /** Runs a command that asks for a file, picks the file in the chooser and waits until the file is there. */
    private static void choose(Runnable command, File target) throws Exception {
        SwingUtilities.invokeLater(command);
        JFileChooser chooser = Prompts.await(JFileChooser.class);
        assertNotNull(chooser, "no file chooser");
        Prompts.choose(chooser, target.getPath());
        assertTrue(Prompts.until(target::exists));
    }

    @Test
    void exportsTheTaskTableAsHtmlAndText() throws Exception {
        MainWindow.open(dir);
        PreferenceStore.dateFormat().setValue("yyyy-MM-dd");
        // Task A starts 28 days before today in the test schedule, so its start in yyyy-MM-dd must
        // appear in the page.
        String start = Schedules.TODAY.minusDays(28).format(DateTimeFormatter.ISO_LOCAL_DATE);
        File html = dir.resolve("tasks.html").toFile();
        choose(() -> JFrameRibbonTest.ribbon.menuOne.topButton.doClick(), html);
        String page = Files.readString(html.toPath());
        assertTrue(page.contains("<table"), page);
        // split with limit -1 keeps trailing empty parts, so pieces minus one counts every <tr>:
        // one header row plus 13 task rows.
        assertEquals(1 + 13, page.split("<tr>", -1).length - 1, page);
        // Task A's cell is left-aligned with three non-breaking spaces before the name, and the
        // summary Phase 1 is bold.
        assertTrue(page.contains("<td align=\"left\">&nbsp;&nbsp;&nbsp;Task A</td>"), page);
        assertTrue(page.contains("<b>Phase 1</b>"), page);
        assertTrue(page.contains(start), page);

        // no format chosen: the locale's short date
        PreferenceStore.dateFormat().setValue("");
        // With the format empty, the expected start is the JVM locale's short date form of the
        // same day.
        start = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT)
                .format(java.sql.Date.valueOf(Schedules.TODAY.minusDays(28)));
        File text = dir.resolve("tasks.txt").toFile();
        choose(() -> JFrameRibbonTest.ribbon.menuOne.secondButton.doClick(), text);
        List<String> lines = Files.readAllLines(text.toPath());
        assertEquals(1 + 13, lines.size());
        // The header's column count, more than three, must be the count of every line, so no row
        // loses or gains a tab.
        int columns = lines.get(0).split("\t", -1).length;
        assertTrue(columns > 3);
        for (String line : lines) {
            assertEquals(columns, line.split("\t", -1).length, line);
        }
        // Line index 2 is Task A, after the header and Phase 1; its indent shows as three spaces.
        assertTrue(lines.get(2).contains("\t   Task A\t"), lines.get(2));
        assertTrue(lines.get(2).contains(start), lines.get(2));
    }

    @Test
    void exportsTheResourceSheet() throws Exception {
        MainWindow.open(dir);
        SwingUtilities.invokeAndWait(() -> SPVFrame.switchView(1, null));
        File html = dir.resolve("resources.html").toFile();
        choose(() -> JFrameRibbonTest.ribbon.menuOne.topButton.doClick(), html);
        String page = Files.readString(html.toPath());
        // One header row plus one row each for Alice and Bob.
        assertEquals(1 + 2, page.split("<tr>", -1).length - 1, page);
        assertTrue(page.contains(">Alice<") && page.contains(">Bob<"), page);
    }

    @Test
    void copiesTheSelectedRowsTabSeparated() throws Exception {
        MainWindow.open(dir);
        PreferenceStore.dateFormat().setValue("yyyy-MM-dd");
        JTable table = ((DataTablePanel) SPVFrame.getActiveTab()).getTable();
        String[] copied = new String[1];
        SwingUtilities.invokeAndWait(() -> {
            // Rows 1 and 2 are Task A and Task B, row 0 being Phase 1; all columns are selected so
            // every cell is copied.
            table.setRowSelectionInterval(1, 2);
            table.setColumnSelectionInterval(0, table.getColumnCount() - 1);
            // The copy action is looked up in the table's action map by the name TransferHandler's
            // copy action carries, then run directly.
            table.getActionMap().get(TransferHandler.getCopyAction().getValue(javax.swing.Action.NAME))
                    .actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, null));
            try {
                // The clipboard is read in the same event-thread task; its checked exception is
                // rethrown unchecked so the lambda compiles.
                copied[0] = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // Two selected rows give two lines, each with one field per table column.
        String[] lines = copied[0].split("\n");
        assertEquals(2, lines.length, copied[0]);
        assertEquals(table.getColumnCount(), lines[0].split("\t", -1).length, lines[0]);
        assertTrue(lines[0].contains("\t   Task A\t"), lines[0]);
        assertTrue(lines[1].contains("Task B"), lines[1]);
        assertTrue(lines[0].contains(Schedules.TODAY.minusDays(28).format(DateTimeFormatter.ISO_LOCAL_DATE)), lines[0]);
    }

    @Test
    void savesUnderANewNameThatOpensWithTheSameTasks() throws Exception {
        MainWindow.open(dir);
        File saved = dir.resolve("copy.xml").toFile();
        choose(() -> JFrameRibbonTest.ribbon.menuOne.thirdButton.doClick(), saved);
        // After the chooser a message box appears and must be confirmed before the document is
        // compared.
        Prompts.confirm(Prompts.await(JOptionPane.class));
        MainWindow.idle();
        List<String> before = names(SPVFrame.getDocument().getRecords());
        // The saved file is read back through a new DataController and must hold the same names in
        // the same order.
        assertEquals(before, names(new DataController(saved.getPath()).getRecords()));
        assertTrue(before.contains("Task J"));

        SwingUtilities.invokeAndWait(() -> SPVFrame.switchView(9, null));
        // The save button's state follows the view: off in view 9, on again in view 0.
        assertFalse(JFrameRibbonTest.ribbon.saveButton.isEnabled());
        SwingUtilities.invokeAndWait(() -> SPVFrame.switchView(0, null));
        assertTrue(JFrameRibbonTest.ribbon.saveButton.isEnabled());
    }

    /**
     * Collects field 1, the one every name lookup in these tests compares, for each record in
     * order.
     */
    private static List<String> names(List<Account> records) {
        List<String> names = new ArrayList<String>();
        for (Account a : records) {
            names.add(String.valueOf(a.getField(1)));
        }
        return names;
    }
}
