package com.brabeza.ui;

/**
 * One cell of the printed page header: a text (type 1) or an image (type 2).
 */
public class HeaderCell {
    public static final int TEXT = 1;
    public static final int IMAGE = 2;

    private final int cellType;
    private final String text;
    private final String imagePath;

    public HeaderCell(int cellType, String text, String imagePath) {
        this.cellType = cellType;
        this.text = text;
        this.imagePath = imagePath;
    }

    public int getCellType() {
        return cellType;
    }

    public String getText() {
        return text;
    }

    public String getImagePath() {
        return imagePath;
    }
}
