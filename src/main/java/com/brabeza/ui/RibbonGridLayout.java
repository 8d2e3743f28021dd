package com.brabeza.ui;

import java.awt.GridBagLayout;

/**
 * The grid bag layout of the ribbon's quick bar (brand, help icon and section label).
 */
public class RibbonGridLayout extends GridBagLayout {

    private final Ribbon ribbon;

    public RibbonGridLayout(Ribbon ribbon) {
        super();
        this.ribbon = ribbon;
    }
}
