package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The start: the licence check refuses a key; behind it the main window shows its ribbon. */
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
        RibbonPanel3 ribbon = JFrameRibbonTest.ribbon;
        assertNotNull(ribbon);
        assertTrue(ribbon.homeTab.isShowing());
        assertTrue(ribbon.getQuickBar().isShowing());
        assertNotNull(ribbon.menuOne);
        assertNotNull(ribbon.menuTwo);
    }
}
