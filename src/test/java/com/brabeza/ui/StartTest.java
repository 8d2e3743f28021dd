package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The start: the licence check refuses a key; behind it the main window shows its ribbon; the configuration file. */
class StartTest {

    @Test
    void licenceCheckRefusesAKey() {
        assertFalse(AppUtils.checkKeyStatus(false, 0, false, "ABCD-EFGH-1234-5678"));
        assertFalse(AppUtils.checkKeyStatus(false, 2, false, "ABCD-EFGH-1234-5678"));
    }

    @Test
    void mainWindowShowsItsRibbon(@TempDir Path dir) throws Exception {
        JFrameRibbonTest frame = MainWindow.open(dir);
        assertTrue(frame.isShowing());
        Ribbon ribbon = JFrameRibbonTest.ribbon;
        assertNotNull(ribbon);
        assertTrue(ribbon.homeTab.isShowing());
        assertTrue(ribbon.getQuickBar().isShowing());
        assertNotNull(ribbon.menuOne);
        assertNotNull(ribbon.menuTwo);
    }

    /** The folder a configuration file names: its head, then its tail after the part the length field skips. */
    @Test
    void configFileGivesTheWholePath(@TempDir Path dir) throws Exception {
        ConfigFile config = new ConfigFile();
        assertFalse(config.isValid());
        byte[] data = new byte[107];
        data[98] = 22; // the head takes 8 + 1 + 11 of these, 2 are skipped
        data[106] = 1;
        String rest = "/home/plans/\0xyz\0" + "2026\0";
        Path file = Files.write(dir.resolve("config"), (new String(data, "ISO-8859-1") + rest).getBytes("ISO-8859-1"));
        config.readFile(file.toString());
        assertEquals("/home/plans/2026", config.readPath());
    }
}
