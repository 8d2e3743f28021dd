package com.brabeza.ui;

/**
 * The list model installed when the action list is emptied; it shows the panel's buttons like {@link ActionListModel}.
 */
class ResetListModel extends ActionListModel {

    ResetListModel(ButtonListPanel panel) {
        super(panel);
    }
}
