package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * A form panel of the given size that lays its controls out in a row (axis 0) or a
 * column (axis 1), with builders for the usual controls.
 */
public class BasePanel extends JPanel {

    private final int axis;

    public BasePanel(Dimension size, int axis) {
        this(size, axis, 0);
    }

    public BasePanel(Dimension size, int axis, int gap) {
        this.axis = axis;
        if (axis == 0) {
            setLayout(new FlowLayout(FlowLayout.LEFT, gap, 0));
        } else {
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            setBorder(BorderFactory.createEmptyBorder(gap, gap, gap, gap));
        }
        setPreferredSize(size);
        setMaximumSize(size);
        setAlignmentX(LEFT_ALIGNMENT);
    }

    public void addLabel(String text) {
        add(new JLabel(text));
    }

    /** Adds a radio button whose action command is its text. */
    public JRadioButton addRadioButton(String text, boolean selected) {
        JRadioButton button = new JRadioButton(text, selected);
        button.setActionCommand(text);
        add(button);
        return button;
    }

    public JComboBox addComboBox(Vector<String> items, String selected) {
        JComboBox<String> combo = new JComboBox<String>(items);
        combo.setSelectedItem(selected);
        combo.setMaximumSize(combo.getPreferredSize());
        add(combo);
        return combo;
    }

    public JCheckBox addCheckBox(String text, boolean selected) {
        JCheckBox box = new JCheckBox(text, selected);
        add(box);
        return box;
    }

    /** Adds a field for a whole number from min to max. */
    public AmountField addAmountField(String text, int min, int max, int columns) {
        AmountField field = new AmountField(text, columns);
        field.setRange(min, max);
        add(field);
        return field;
    }

    /** Adds a label showing the image at iconPath, or the given icon when the path is empty. */
    public JLabel addIconLabel(String iconPath, ImageIcon icon) {
        JLabel label = new JLabel(iconPath.isEmpty() ? icon : new ImageIcon(iconPath));
        label.putClientProperty(ImageIcon.class, icon);
        add(label);
        return label;
    }

    public void addComponent(Component component) {
        add(component);
    }

    public void addComponents(Component[] components) {
        for (Component component : components) {
            add(component);
        }
    }

    /** Adds a separator across the panel's direction. */
    public void addSeparator() {
        JSeparator separator = new JSeparator(axis == 0 ? SwingConstants.VERTICAL : SwingConstants.HORIZONTAL);
        separator.setPreferredSize(axis == 0 ? new Dimension(10, 16) : new Dimension(10, 5));
        add(separator);
    }

    public void addDetailLabel(DetailLabel label) {
        add(label);
    }

    /** Replaces the panel's children by one component that fills it. */
    public void setContent(Component content) {
        removeAll();
        setLayout(new BorderLayout());
        add(content, BorderLayout.CENTER);
        revalidate();
        repaint();
    }
}
