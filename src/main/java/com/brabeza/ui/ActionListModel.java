package com.brabeza.ui;

import javax.swing.AbstractListModel;

/**
 * The list model of the action list: the buttons of its panel.
 */
class ActionListModel extends AbstractListModel {

    final ButtonListPanel panel;

    ActionListModel(ButtonListPanel panel) {
        this.panel = panel;
    }

    @Override
    public int getSize() {
        return panel.buttons == null ? 0 : panel.buttons.size();
    }

    @Override
    public Object getElementAt(int i) {
        return panel.buttons.get(i);
    }
}
