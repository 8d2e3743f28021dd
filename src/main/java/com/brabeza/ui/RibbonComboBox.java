package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * A combo box of the Home tab whose arrow is the given button; the tab's listener on that button opens and closes
 * the list.
 */
public class RibbonComboBox extends JComboBox {

    private final HomeTab tab;
    private final JButton arrowButton;

    public RibbonComboBox(HomeTab tab, JButton arrowButton) {
        super();
        this.tab = tab;
        this.arrowButton = arrowButton;
        updateUI();
    }

    @Override
    public void updateUI() {
        if (arrowButton == null) {
            super.updateUI();
            return;
        }
        setUI(new ArrowUI(arrowButton));
    }

    /** Takes the arrow button back once the tab has detached it from its design-time place. */
    @Override
    public void addNotify() {
        super.addNotify();
        if (arrowButton != null && arrowButton.getParent() != this) {
            add(arrowButton);
        }
    }

    /** Uses the given button as the arrow; the button's own action listener toggles the list. */
    static class ArrowUI extends BasicComboBoxUI {

        private final JButton button;

        ArrowUI(JButton button) {
            this.button = button;
        }

        @Override
        protected JButton createArrowButton() {
            if (button.getIcon() == null) {
                button.setIcon(new ArrowIcon());
            }
            return button;
        }

        @Override
        public void configureArrowButton() {
            if (arrowButton != null) {
                arrowButton.setEnabled(comboBox.isEnabled());
                arrowButton.setFocusable(false);
            }
        }

        @Override
        public void unconfigureArrowButton() {
        }
    }

    /** A small downward triangle. */
    static class ArrowIcon implements Icon {

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(c.isEnabled() ? Color.DARK_GRAY : Color.GRAY);
            int[] xs = {x, x + 8, x + 4};
            int[] ys = {y + 1, y + 1, y + 5};
            g.fillPolygon(xs, ys, 3);
        }

        @Override
        public int getIconWidth() {
            return 9;
        }

        @Override
        public int getIconHeight() {
            return 6;
        }
    }
}
