package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.Highlighter;
import javax.swing.text.html.HTMLDocument;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mpxj.Duration;
import org.mpxj.ProjectFile;
import org.mpxj.Task;
import org.mpxj.TimeUnit;
import org.mpxj.mspdi.MSPDIWriter;

import com.brabeza.Account;

/** Search from the ribbon's search box: the result pages (view 7), their links, and the jump to a hit. */
class SearchTest {

    static final LocalDate DAY = LocalDate.of(2031, 3, 3);

    /** Twelve "Pump check" tasks (the last with a note on the pump), a fence task and a resource "Pump crew". */
    static String writePumps(Path dir) throws Exception {
        ProjectFile pf = new ProjectFile();
        pf.addResource().setName("Pump crew");
        Task plant = pf.addTask();
        plant.setName("Plant");
        for (int i = 1; i <= 13; i++) {
            Task t = plant.addTask();
            t.setName(i <= 12 ? "Pump check " + i : "Paint fence");
            t.setStart(DAY.plusDays(i).atTime(8, 0));
            t.setFinish(DAY.plusDays(i).atTime(17, 0));
            t.setDuration(Duration.getInstance(1, TimeUnit.DAYS));
        }
        plant.getChildTasks().get(11).setNotes("Check the pump valve");
        String file = dir.resolve("pumps.xml").toString();
        new MSPDIWriter().write(pf, file);
        return file;
    }

    /** Types the words into the ribbon's search box and presses Enter; returns the view shown then. */
    static ContentTab search(String words) throws Exception {
        java.lang.reflect.Field field = Ribbon.class.getDeclaredField("searchField");
        field.setAccessible(true);
        JTextField box = (JTextField) field.get(JFrameRibbonTest.ribbon);
        // later, not and wait: a message box the search may show must not stop the test
        SwingUtilities.invokeLater(() -> {
            box.setText(words);
            box.postActionEvent();
        });
        MainWindow.idle();
        return SPVFrame.getActiveTab();
    }

    static List<LinkEntry> links(PagedResultPane pane) {
        return new ArrayList<LinkEntry>(HtmlLinkScanner.findLinks((HTMLDocument) pane.getDocument()));
    }

    /** Clicks the first link of the page whose target is the given one; returns the view shown then. */
    static ContentTab click(PagedResultPane pane, String target) throws Exception {
        LinkEntry link = links(pane).stream().filter(l -> l.getDescription().equals(target)).findFirst().get();
        SwingUtilities.invokeAndWait(() -> pane.hyperlinkUpdate(new HyperlinkEvent(pane,
                HyperlinkEvent.EventType.ACTIVATED, null, link.getDescription(),
                ((HTMLDocument) pane.getDocument()).getCharacterElement(link.getStart()))));
        MainWindow.idle();
        return SPVFrame.getActiveTab();
    }

    static KeyEvent key(PagedResultPane pane, int code) {
        return new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
    }

    /** The task names that head the hits of the page. */
    static List<String> heads(PagedResultPane pane) {
        return links(pane).stream().filter(l -> l.getDescription().startsWith("50/")).map(LinkEntry::getText).toList();
    }

    /** The words the pane paints as found: its highlights but the current link's. */
    static List<String> marked(PagedResultPane pane) throws Exception {
        List<String> words = new ArrayList<String>();
        for (Highlighter.Highlight h : pane.getHighlighter().getHighlights()) {
            if (!(h.getPainter() instanceof ColorHighlightPainter)) {
                words.add(pane.getDocument().getText(h.getStartOffset(), h.getEndOffset() - h.getStartOffset()));
            }
        }
        return words;
    }

    static String text(PagedResultPane pane) throws Exception {
        return pane.getDocument().getText(0, pane.getDocument().getLength());
    }

    @Test
    void searchPagesTheHitsAndJumpsToATask(@TempDir Path dir) throws Exception {
        MainWindow.open(dir, writePumps(dir));
        PagedResultPane pane = assertInstanceOf(PagedResultPane.class, search("pump"));
        // 1 resource, 12 names and 1 note: the resource hits come first
        assertEquals(14, pane.getResults().size());
        assertTrue(text(pane).contains("Pump crew"));
        assertTrue(heads(pane).isEmpty());
        // a resource hit shows that resource in view 2
        String crew = links(pane).stream().map(LinkEntry::getDescription).filter(d -> d.startsWith("69/")).findFirst().get();
        FileTablePanel resources = assertInstanceOf(FileTablePanel.class, click(pane, crew));
        assertEquals(List.of("Pump crew"), resources.getRows().stream().map(r -> r[0]).toList());

        assertSame(pane, click(pane, "28/1"));
        assertEquals(10, heads(pane).size());
        assertEquals("Pump check 1", heads(pane).get(0));
        click(pane, "16/2");
        assertEquals(List.of("Pump check 11", "Pump check 12"), heads(pane));
        assertEquals(List.of("Pump", "Pump"), marked(pane));
        click(pane, "16/1");
        assertEquals("Pump check 10", heads(pane).get(9));

        // the arrow keys walk the links, Enter follows the current one (the head of "Pump check 1")
        List<String> targets = links(pane).stream().map(LinkEntry::getDescription).toList();
        int first = targets.indexOf(targets.stream().filter(d -> d.startsWith("50/")).findFirst().get());
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < first; i++) {
                pane.keyPressed(key(pane, KeyEvent.VK_DOWN));
            }
            pane.keyPressed(key(pane, KeyEvent.VK_RIGHT));
            pane.keyPressed(key(pane, KeyEvent.VK_ENTER));
        });
        MainWindow.idle();
        // the record link after that head shows the task in view 0
        JTable table = assertInstanceOf(DataTablePanel.class, SPVFrame.getActiveTab()).getTable();
        assertEquals("Pump check 1", SPVFrame.getFirstTab().getModel().getRecordAtView(table.getSelectedRow()).getField(1));
    }

    @Test
    void aRecentSearchRunsAgainOnPageOne(@TempDir Path dir) throws Exception {
        MainWindow.open(dir, writePumps(dir));
        PagedResultPane pane = (PagedResultPane) search("check");
        click(pane, "16/2");
        assertEquals(List.of("Pump check 11", "Pump check 12"), heads(pane));
        click(pane, "78/check");
        assertEquals(13, pane.getResults().size());
        assertEquals("Pump check 1", heads(pane).get(0));
        // a date as the pages show it finds the task of that day, from the box and from the recent searches
        String day = new SimpleDateFormat(DateFormatter.usablePattern(PreferenceStore.dateFormat().getStringValue()))
                .format(java.sql.Date.valueOf(DAY.plusDays(3)));
        assertSame(pane, search(day));
        assertEquals(List.of("Pump check 3"), heads(pane));
        click(pane, "78/check");
        click(pane, "78/" + day);
        assertEquals(List.of("Pump check 3"), heads(pane));
    }

    @Test
    void anEmptySearchIsRefused(@TempDir Path dir) throws Exception {
        MainWindow.open(dir, writePumps(dir));
        ContentTab before = SPVFrame.getActiveTab();
        assertSame(before, search(" , \" "));
        assertSame(before, search(""));
        // and silently: no message box
        assertEquals(List.of(), Stream.of(Window.getWindows()).filter(w -> w instanceof JDialog && w.isShowing()).toList());
    }

    @Test
    void aWordInTwoColumnsOfOneTaskIsAHitInEach(@TempDir Path dir) throws Exception {
        MainWindow.open(dir, writePumps(dir));
        PagedResultPane pane = (PagedResultPane) search("pump check");
        assertEquals(List.of(1, 184), pane.getResults().stream().filter(h -> "Pump check 12".equals(((Account) h.getRow()).getField(1)))
                .map(h -> h.getFields()[0]).toList());
        click(pane, "28/184");
        assertEquals(List.of("Pump check 12"), heads(pane));
        assertTrue(text(pane).contains("Check the pump valve"));
        // each word is painted where it stands, never inside the marks of an earlier word
        assertSame(pane, search("pump a"));
        assertEquals(List.of("Pump", "pump", "a"), marked(pane));
    }
}
