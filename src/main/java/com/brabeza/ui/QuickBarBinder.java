package com.brabeza.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * Binds the ribbon's top bar to the main window: a double click on it maximises or restores the window.
 */
public class QuickBarBinder extends MouseAdapter {

    private final JFrameRibbonTest frame;

    public QuickBarBinder(JFrameRibbonTest frame) {
        this.frame = frame;
    }

    /** Listens to clicks on the given bar. */
    public void bind(JComponent bar) {
        bar.addMouseListener(this);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (JFrameRibbonTest.ribbon != null) {
            JFrameRibbonTest.ribbon.onMouseClick(e);
        }
    }
}
