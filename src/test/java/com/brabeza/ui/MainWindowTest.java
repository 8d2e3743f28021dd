/*
 * Each test opens a fresh window on the test schedule in its own temporary folder through
 * MainWindow.open, clicks the window's real buttons and checks the state left in SPVFrame and
 * JFrameRibbonTest.ribbon. That state is static, so each test disposes its window at the end.
 * Buttons are found by the class of their listener, not by text or position.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The main window's own controls: the two menus run their commands, the first window button minimises, the Home tab's
 * groups fold into popups when the window is narrow, and the window comes back where it was left.
 */
class MainWindowTest {

    /**
     * invokeAndWait returns only after doClick and its listeners have run on the event thread, and
     * idle then drains whatever those listeners posted, so the next assertion sees the settled
     * window.
     */
    private static void click(AbstractButton button) throws Exception {
        SwingUtilities.invokeAndWait(button::doClick);
        MainWindow.idle();
    }

    @Test
    void eachMenuRunsAnItemThroughToItsCommand(@TempDir Path dir) throws Exception {
        JFrameRibbonTest frame = MainWindow.open(dir);
        Ribbon ribbon = JFrameRibbonTest.ribbon;
        // Kept so the recent-file entry can later be checked to hold the same path as its text.
        String path = SPVFrame.getDocument().getFilePath();

        // The Close item is looked up under ribbon.menuTwo, not the whole ribbon, so it is the
        // copy inside the popup that was just opened.
        click(Prompts.button(ribbon, RedoListener.class));
        assertTrue(ribbon.menuTwo.popupMenu.isVisible());
        AbstractButton close = Prompts.button(ribbon.menuTwo, CloseButtonListener.class);
        assertTrue(close.isShowing());
        click(close);
        // With no document and no active tab left, the later reopen from the recent files is what
        // brings them back.
        assertNull(SPVFrame.getDocument());
        assertNull(SPVFrame.getActiveTab());

        assertFalse(ribbon.menuTwo.popupMenu.isVisible());
        click(Prompts.button(ribbon, UndoListener.class));
        assertTrue(ribbon.menuOne.popupMenu.isVisible());
        AbstractButton recent = Prompts.button(ribbon.menuOne, RecentFile1ClickHandler.class);
        assertEquals(path, recent.getText());
        click(recent);
        // Reopening is polled for up to twenty seconds instead of trusting one idle, because
        // loading may finish after the click's own events.
        assertTrue(Prompts.until(() -> null != SPVFrame.getDocument() && null != SPVFrame.getActiveTab()));
        assertEquals(path, SPVFrame.getDocument().getFilePath());

        click(Prompts.button(ribbon, MinimizeListener.class));
        // The iconified state is polled, not read once.
        assertTrue(Prompts.until(() -> Frame.ICONIFIED == frame.getExtendedState()));
        frame.dispose();
    }

    @Test
    void narrowWindowFoldsTheLastHomeGroupIntoItsPopup(@TempDir Path dir) throws Exception {
        JFrameRibbonTest frame = MainWindow.open(dir);
        // The panel at index 5 is the one checked.
        RibbonPanel last = (RibbonPanel) JFrameRibbonTest.ribbon.getHomeTab().getPanel(5);
        // Resizing and validating in one event-thread call means the layout has run before
        // isShowing is read. At 1600 wide the group is in place; at 600 it is not.
        SwingUtilities.invokeAndWait(() -> {
            frame.setSize(1600, 700);
            frame.validate();
        });
        assertTrue(last.isShowing());
        SwingUtilities.invokeAndWait(() -> {
            frame.setSize(600, 700);
            frame.validate();
        });
        assertFalse(last.isShowing());
        // Clicking the popup button shows the panel again, now inside its popup.
        click(last.popupMenu.getButton());
        assertTrue(last.popupMenu.isVisible());
        assertTrue(last.isShowing());
        frame.dispose();
    }

    @Test
    void boundsAreSavedOnExitAndRestoredAtTheNextStart(@TempDir Path dir) throws Exception {
        JFrameRibbonTest frame = MainWindow.open(dir);
        Rectangle left = new Rectangle(130, 70, 900, 640);
        // windowClosing is called on each listener directly rather than posting an event, so
        // whatever those listeners store is done before dispose, all within this one event-thread
        // call.
        SwingUtilities.invokeAndWait(() -> {
            frame.setBounds(left);
            for (WindowListener l : frame.getWindowListeners()) {
                l.windowClosing(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
            }
            frame.dispose();
        });
        JFrameRibbonTest next = MainWindow.open(dir);
        assertEquals(left.getSize(), next.getSize());
        // without a window manager X may report a new window at 0,0 once shown: the kept place is put again
        SwingUtilities.invokeAndWait(next::restoreBounds);
        // The actual bounds become the failure message, so a wrong place shows its numbers.
        assertTrue(Prompts.until(() -> left.equals(next.getBounds())), String.valueOf(next.getBounds()));
        next.dispose();
    }
}
