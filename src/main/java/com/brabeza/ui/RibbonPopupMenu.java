package com.brabeza.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * A popup that shows one {@link RibbonPanel}. A Home tab group keeps its place in the ribbon and is moved into the popup
 * only while the popup is open (when the group is collapsed, see {@link RibbonLayout}).
 */
public class RibbonPopupMenu extends JPopupMenu implements FocusListener, ActionListener, PopupMenuListener {

    private final ImageIcon icon;
    private final String title;
    private final RibbonMenuItem item = new RibbonMenuItem();
    private RibbonPanel content;
    private Container home;
    private int homeIndex;
    private JButton button;

    public RibbonPopupMenu() {
        this(null, null);
    }

    /** Creates the popup of a ribbon group with the icon and title of its collapsed button. */
    public RibbonPopupMenu(ImageIcon icon, String title) {
        super();
        this.icon = icon;
        this.title = title;
        add(item);
        addPopupMenuListener(this);
    }

    /**
     * Sets the panel shown by this popup; a panel that has no parent yet is placed in the popup at once. The popup of a
     * menu (one without a title) closes when one of its entries is clicked, as a menu does.
     */
    public void setContent(RibbonPanel panel) {
        content = panel;
        if (panel.getParent() == null) {
            item.setContent(panel);
        }
        if (title == null) {
            for (Component entry : panel.getComponents()) {
                if (entry instanceof AbstractButton) {
                    ((AbstractButton) entry).addActionListener(e -> focusLost(null));
                }
            }
        }
    }

    public RibbonPanel getContent() {
        return content;
    }

    /** Shows the popup with its top left corner at the given point on the screen. */
    public void showAt(Point location) {
        if (content != null && content.getParent() != item) {
            home = content.getParent();
            if (home != null) {
                homeIndex = home.getComponentZOrder(content);
                home.remove(content);
                home.repaint();
            }
            content.setVisible(true);
            item.setContent(content);
        }
        if (getInvoker() == null) {
            Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
            setInvoker(owner != null ? owner : JFrameRibbonTest.instance);
        }
        setLocation(location.x, location.y);
        pack();
        setVisible(true);
    }

    /** Returns the button that stands for a collapsed group in the ribbon; it opens this popup. */
    public JButton getButton() {
        if (button == null) {
            button = new RibbonButton();
            button.setIcon(icon);
            button.setText(title);
            button.setVerticalTextPosition(SwingConstants.BOTTOM);
            button.setHorizontalTextPosition(SwingConstants.CENTER);
            button.setFocusable(false);
            button.addActionListener(this);
        }
        return button;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Point location = button.getLocationOnScreen();
        location.y += button.getHeight() - 1;
        showAt(location);
    }

    @Override
    public void focusGained(FocusEvent e) {
    }

    @Override
    public void focusLost(FocusEvent e) {
        setVisible(false);
    }

    @Override
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    }

    @Override
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        if (home != null && content != null) {
            item.remove(content);
            home.add(content, Math.min(homeIndex, home.getComponentCount()));
            home.revalidate();
            home.repaint();
            home = null;
        }
    }

    @Override
    public void popupMenuCanceled(PopupMenuEvent e) {
    }
}
