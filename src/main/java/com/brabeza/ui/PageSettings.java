package com.brabeza.ui;

import java.awt.print.PageFormat;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * The page settings of the print preview: paper, margins, orientation, range, copies, scaling and options.
 * Sizes are in points (1/72 inch); the imageable area is given for the portrait page.
 */
public class PageSettings {
    /** Scale by the percentage of the slider. */
    public static final int SCALE_PERCENT = 0;
    /** Scale to fit the given number of pages wide. */
    public static final int SCALE_PAGES_WIDE = 1;
    /** Scale to fit the given number of pages tall. */
    public static final int SCALE_PAGES_TALL = 2;

    private final Preferences store;
    private double pageWidth;
    private double pageHeight;
    private double imageableX;
    private double imageableY;
    private double imageableWidth;
    private double imageableHeight;
    private int orientation;
    private int pageFrom;
    private int pageTo;
    private int copies;
    private boolean collated;
    private int scaleMode;
    private int sliderPercent;
    private int maxColumns;
    private int maxRows;
    private boolean pageNumbers;
    private boolean compact;
    private int repeatMode;

    /** Reads the settings saved last, or the defaults: letter paper, one inch margins, portrait, 100%. */
    public PageSettings() {
        this(Preferences.userNodeForPackage(PageSettings.class));
    }

    /** Reads the settings kept in the given node. */
    public PageSettings(Preferences store) {
        this.store = store;
        pageWidth = store.getDouble("pageWidth", 8.5 * 72.0);
        pageHeight = store.getDouble("pageHeight", 11.0 * 72.0);
        imageableX = store.getDouble("imageableX", 72.0);
        imageableY = store.getDouble("imageableY", 72.0);
        imageableWidth = store.getDouble("imageableWidth", pageWidth - 2 * 72.0);
        imageableHeight = store.getDouble("imageableHeight", pageHeight - 2 * 72.0);
        orientation = store.getInt("orientation", PageFormat.PORTRAIT);
        copies = store.getInt("copies", 1);
        collated = store.getBoolean("collated", false);
        scaleMode = store.getInt("scaleMode", SCALE_PERCENT);
        sliderPercent = store.getInt("sliderPercent", 100);
        maxColumns = store.getInt("percentScale", 1);
        maxRows = store.getInt("sizeScale", 1);
        pageNumbers = store.getBoolean("pageNumbers", true);
        compact = store.getBoolean("compact", false);
        repeatMode = store.getInt("source", 0);
    }

    /** Keeps the settings for the next start; the page range is not kept. */
    public void save() {
        store.putDouble("pageWidth", pageWidth);
        store.putDouble("pageHeight", pageHeight);
        store.putDouble("imageableX", imageableX);
        store.putDouble("imageableY", imageableY);
        store.putDouble("imageableWidth", imageableWidth);
        store.putDouble("imageableHeight", imageableHeight);
        store.putInt("orientation", orientation);
        store.putInt("copies", copies);
        store.putBoolean("collated", collated);
        store.putInt("scaleMode", scaleMode);
        store.putInt("sliderPercent", sliderPercent);
        store.putInt("percentScale", maxColumns);
        store.putInt("sizeScale", maxRows);
        store.putBoolean("pageNumbers", pageNumbers);
        store.putBoolean("compact", compact);
        store.putInt("source", repeatMode);
        try {
            store.flush();
        } catch (BackingStoreException e) {
            MessageDialogs.logError(e.toString());
        }
    }

    public double getPageWidth() {
        return pageWidth;
    }

    public double getPaperWidth() {
        return pageWidth;
    }

    public void setPageWidth(double pageWidth) {
        this.pageWidth = pageWidth;
    }

    public double getPageHeight() {
        return pageHeight;
    }

    public double getPaperHeight() {
        return pageHeight;
    }

    public void setPageHeight(double pageHeight) {
        this.pageHeight = pageHeight;
    }

    public double getImageableX() {
        return imageableX;
    }

    public double getMarginLeft() {
        return imageableX;
    }

    public void setImageableX(double imageableX) {
        this.imageableX = imageableX;
    }

    public double getImageableY() {
        return imageableY;
    }

    public double getMarginTop() {
        return imageableY;
    }

    public void setImageableY(double imageableY) {
        this.imageableY = imageableY;
    }

    public double getImageableWidth() {
        return imageableWidth;
    }

    public void setImageableWidth(double imageableWidth) {
        this.imageableWidth = imageableWidth;
    }

    public double getImageableHeight() {
        return imageableHeight;
    }

    public void setImageableHeight(double imageableHeight) {
        this.imageableHeight = imageableHeight;
    }

    /** @return PageFormat.PORTRAIT or PageFormat.LANDSCAPE */
    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /** @return the first page to print, 0 for all pages */
    public int getFirstPage() {
        return pageFrom;
    }

    public void setPageFrom(int pageFrom) {
        this.pageFrom = pageFrom;
    }

    /** @return the last page to print, 0 for all pages */
    public int getLastPage() {
        return pageTo;
    }

    public void setPageTo(int pageTo) {
        this.pageTo = pageTo;
    }

    public int getCopies() {
        return copies;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    public boolean isCollated() {
        return collated;
    }

    public void setCollated(boolean collated) {
        this.collated = collated;
    }

    /** @return SCALE_PERCENT, SCALE_PAGES_WIDE or SCALE_PAGES_TALL */
    public int getScaleMode() {
        return scaleMode;
    }

    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    public int getSliderPercent() {
        return sliderPercent;
    }

    public int getScalePercent() {
        return sliderPercent;
    }

    public void setSliderPercent(int sliderPercent) {
        this.sliderPercent = sliderPercent;
    }

    /** @return the number of pages wide */
    public int getMaxColumns() {
        return maxColumns;
    }

    public void setMaxColumns(int maxColumns) {
        this.maxColumns = maxColumns;
    }

    /** @return the number of pages tall */
    public int getMaxRows() {
        return maxRows;
    }

    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
    }

    /** @return whether page numbers are printed */
    public boolean hasPageNumbers() {
        return pageNumbers;
    }

    public void setPageNumbers(boolean pageNumbers) {
        this.pageNumbers = pageNumbers;
    }

    /** @return whether a table is printed without its chart */
    public boolean isCompact() {
        return compact;
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    /** @return the index of the table header choice: 0 on every page, 1 on the first page only */
    public int getRepeatMode() {
        return repeatMode;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }
}
