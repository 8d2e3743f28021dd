/*
 * Shares one print preview among the tests of the class. @BeforeAll opens the window on the test
 * schedule and clicks the Home tab's groupThreeButtonC, which shows SPVFrame.appState holding a
 * PreviewToolBar. The tests then read its TablePrinter and change the PrintSetupPanel's fields on
 * the event thread. Tests that end the preview or switch files bring it back before they return:
 * the print test clicks the button again, and the empty-table test calls openPreview. Printed
 * output goes to files in dir/out, the folder named by the stubs.printer.dir property, where it is
 * read as PostScript.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.print.PrintService;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mpxj.ProjectFile;
import org.mpxj.mspdi.MSPDIWriter;

/** Print: the Home tab's print button opens the preview of the task table; its setup changes it; print writes it. */
class PrintTest {

    @TempDir
    static Path dir;

    @BeforeAll
    static void openPreview() throws Exception {
        // Set before the window opens, so the print test can look for its file in out.
        System.setProperty("stubs.printer.dir", dir.resolve("out").toString());
        MainWindow.open(dir);
        SwingUtilities.invokeAndWait(() -> JFrameRibbonTest.ribbon.getHomeTab().groupThreeButtonC.doClick());
        MainWindow.idle();
    }

    @Test
    void printWritesThePagesThePreviewShows() throws Exception {
        PreviewToolBar toolbar = find(SPVFrame.appState, PreviewToolBar.class);
        assertTrue(SPVFrame.appState.isShowing());
        assertTrue(JFrameRibbonTest.ribbon.landscapeRadio.isShowing());
        int pages = toolbar.printer.getTotalPages();
        assertEquals(String.valueOf(pages), toolbar.countLabel.getText());
        // The next button is only tried when there is a second page to move to.
        if (pages > 1) {
            SwingUtilities.invokeAndWait(() -> toolbar.nextButton.doClick());
            assertEquals("2", toolbar.positionLabel.getText());
        }
        SwingUtilities.invokeAndWait(() -> toolbar.printButton.doClick());
        MainWindow.idle();
        // After printing, the preview and the ribbon's orientation radios are hidden, and double
        // buffering must be back on.
        assertTrue(!SPVFrame.appState.isShowing() && !JFrameRibbonTest.ribbon.landscapeRadio.isShowing());
        assertTrue(RepaintManager.currentManager(toolbar).isDoubleBufferingEnabled());
        Path out = Files.list(dir.resolve("out")).findFirst().orElseThrow();
        // ISO-8859-1 maps every byte to one char, so no input can fail to decode.
        String ps = new String(Files.readAllBytes(out), StandardCharsets.ISO_8859_1);
        // One "%%Page: " line per printed page, so the count must equal the pages the preview
        // reported.
        assertEquals(pages, ps.lines().filter(l -> l.startsWith("%%Page: ")).count());
        assertTrue(text(ps).contains("Task A"));
        // Clicked again so the later tests find a preview.
        SwingUtilities.invokeAndWait(() -> JFrameRibbonTest.ribbon.getHomeTab().groupThreeButtonC.doClick());
    }

    @Test
    void emptySimpleTablePreviewsOnePage() throws Exception {
        Path empty = Files.createDirectories(dir.resolve("empty"));
        // An empty ProjectFile written to its own folder gives a schedule with no tasks.
        new MSPDIWriter().write(new ProjectFile(), empty.resolve("empty.xml").toString());
        MainWindow.open(empty, empty.resolve("empty.xml").toString());
        // switchView(4, null) comes before the preview, so the printer's companion must be the
        // table of that active tab.
        SwingUtilities.invokeAndWait(() -> SPVFrame.switchView(4, null));
        SwingUtilities.invokeAndWait(() -> JFrameRibbonTest.ribbon.getHomeTab().groupThreeButtonC.doClick());
        MainWindow.idle();
        TablePrinter printer = find(SPVFrame.appState, PreviewToolBar.class).printer;
        assertSame(((TablePanel) SPVFrame.getActiveTab()).getTable(), printer.companionComponent);
        // Even with no rows, the preview lays out one page row.
        assertEquals(1, printer.getPageRows());
        // Reopens the main schedule and its preview so the remaining tests do not see the empty
        // one.
        openPreview();
    }

    @Test
    void setupTakesAPrinterThatReportsNoPaper() throws Exception {
        PrintSetupPanel setup = SPVFrame.appState.getPageView();
        // The proxy answers "none" to getName and null to every other method, so each paper or
        // attribute query returns null.
        PrintService none = (PrintService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { PrintService.class }, (p, m, a) -> "getName".equals(m.getName()) ? "none" : null);
        // availablePrinters is private and swapped by reflection. The finally block puts the real
        // list back and selects printer 0 again, so later tests keep a real printer.
        Field printers = PrintSetupPanel.class.getDeclaredField("availablePrinters");
        printers.setAccessible(true);
        Object found = printers.get(setup);
        printers.set(setup, new PrintService[] { none });
        try {
            SwingUtilities.invokeAndWait(() -> PrintSetupPanel.invokeSelectPrinter(setup, 0));
            assertSame(none, setup.getPrintService());
        } finally {
            printers.set(setup, found);
            SwingUtilities.invokeAndWait(() -> PrintSetupPanel.invokeSelectPrinter(setup, 0));
        }
    }

    @Test
    void scalingModesApplyOneAtATime() throws Exception {
        PrintSetupPanel setup = SPVFrame.appState.getPageView();
        TablePrinter printer = find(SPVFrame.appState, PreviewToolBar.class).printer;
        // At 100% the page count is taken as a baseline. At 20% it must drop, unless there was
        // only one page to begin with.
        SwingUtilities.invokeAndWait(() -> setup.scaleSlider.setValue(100));
        int full = printer.getTotalPages();
        SwingUtilities.invokeAndWait(() -> setup.scaleSlider.setValue(20));
        assertTrue(printer.getTotalPages() < full || full == 1);
        SwingUtilities.invokeAndWait(() -> {
            // The verifier is called directly, since no focus change happens to trigger it. Unit 0
            // with "1" gives one page wide; unit 1 with "1" gives one page tall, and either
            // switches the custom scale radio on.
            setup.unitCombo.setSelectedIndex(0);
            setup.customScaleField.setText("1");
            setup.customScaleField.getInputVerifier().verify(setup.customScaleField);
        });
        assertEquals(PageSettings.SCALE_PAGES_WIDE, SPVFrame.getPrefs().getScaleMode());
        assertEquals(1, printer.getPageColumns());
        SwingUtilities.invokeAndWait(() -> {
            setup.unitCombo.setSelectedIndex(1);
            setup.customScaleField.setText("1");
            setup.customScaleField.getInputVerifier().verify(setup.customScaleField);
        });
        assertEquals(PageSettings.SCALE_PAGES_TALL, SPVFrame.getPrefs().getScaleMode());
        assertEquals(1, printer.getPageRows());
        assertTrue(setup.customScaleButton.isSelected() && !setup.percentScaleButton.isSelected());
        assertEquals(printer.getTotalPages(), PrintSettings.getInstance().getPages().size());
    }

    @Test
    void marginsTakeADecimalComma() throws Exception {
        PrintSetupPanel setup = SPVFrame.appState.getPageView();
        PageSettings prefs = SPVFrame.getPrefs();
        // The right margin is worked out before the change so it can be checked as unchanged
        // afterwards.
        double right = prefs.getPageWidth() - prefs.getImageableX() - prefs.getImageableWidth();
        boolean[] ok = new boolean[1];
        SwingUtilities.invokeAndWait(() -> {
            // "2,5" is accepted and rewritten as "2.5". The stored left edge is 2.5 × 72 = 180
            // points, and the imageable width shrinks by the same amount, within 0.5.
            setup.marginLeftField.setText("2,5");
            ok[0] = setup.marginLeftField.getInputVerifier().verify(setup.marginLeftField);
        });
        assertTrue(ok[0]);
        assertEquals(180.0, SPVFrame.getPrefs().getImageableX(), 0.01);
        assertEquals("2.5", setup.marginLeftField.getText());
        assertEquals(prefs.getPageWidth() - 180 - right, prefs.getImageableWidth(), 0.5);
    }

    @Test
    void landscapeTurnsThePage() throws Exception {
        PrintSetupPanel setup = SPVFrame.appState.getPageView();
        // The panel's and the ribbon's orientation buttons must stay in step whichever one is
        // clicked.
        SwingUtilities.invokeAndWait(() -> setup.landscapeButton.doClick());
        assertEquals(java.awt.print.PageFormat.LANDSCAPE, SPVFrame.getPrefs().getOrientation());
        assertTrue(setup.landscapeButton.isSelected());
        assertTrue(JFrameRibbonTest.ribbon.landscapeRadio.isSelected());
        SwingUtilities.invokeAndWait(() -> setup.portraitButton.doClick());
        assertEquals(java.awt.print.PageFormat.PORTRAIT, SPVFrame.getPrefs().getOrientation());
        SwingUtilities.invokeAndWait(() -> JFrameRibbonTest.ribbon.landscapeRadio.doClick());
        assertEquals(java.awt.print.PageFormat.LANDSCAPE, SPVFrame.getPrefs().getOrientation());
        assertTrue(setup.landscapeButton.isSelected());
        SwingUtilities.invokeAndWait(() -> JFrameRibbonTest.ribbon.portraitRadio.doClick());
        assertEquals(java.awt.print.PageFormat.PORTRAIT, SPVFrame.getPrefs().getOrientation());
    }

    /** The text the PostScript shows: its hex strings, decoded and joined. */
    static String text(String ps) {
        StringBuilder text = new StringBuilder();
        // Matches each <hex> group. Every two digits become one char with that code, so a group of
        // six digits gives three chars. An odd last digit is dropped because of the i + 1 < length
        // test.
        Matcher m = Pattern.compile("<([0-9a-fA-F]+)>").matcher(ps);
        while (m.find()) {
            for (int i = 0; i + 1 < m.group(1).length(); i += 2) {
                text.append((char) Integer.parseInt(m.group(1).substring(i, i + 2), 16));
            }
        }
        return text.toString();
    }

    /** The first component of a type in a container's tree. */
    static <T> T find(Container c, Class<T> type) {
        // Depth first: each child is tested before its own children are searched. Returns null if
        // nothing in the tree matches.
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (null != found) {
                    return found;
                }
            }
        }
        return null;
    }
}
