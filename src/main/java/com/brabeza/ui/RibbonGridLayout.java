package com.brabeza.ui;

import java.awt.GridBagLayout;

/**
 * The grid bag layout of the ribbon's quick bar (brand, help icon and section label).
 */
public class RibbonGridLayout extends GridBagLayout {

    private final RibbonPanel3 ribbon;

    public RibbonGridLayout(RibbonPanel3 ribbon) {
        super();
        this.ribbon = ribbon;
    }
}
