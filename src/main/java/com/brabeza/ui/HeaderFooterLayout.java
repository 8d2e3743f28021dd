package com.brabeza.ui;

/**
 * The header, title and footer bands printed on each page, with their cells.
 * Three header cells (left, center, right) and a footer of three rows by three cells.
 */
public class HeaderFooterLayout {
    private int headerBandHeight = 0;
    private int footerBandHeight = 0;
    private int titleBandHeight = 0;
    private final HeaderCell[] headerCells = new HeaderCell[3];
    private final FooterCell[] footerCells = new FooterCell[9];
    private int totalPages = 0;
    private int pageNumber = 0;

    public HeaderFooterLayout() {
        for (int i = 0; i < headerCells.length; i++) {
            headerCells[i] = new HeaderCell(HeaderCell.TEXT, "", "");
        }
        for (int i = 0; i < footerCells.length; i++) {
            footerCells[i] = new FooterCell("", "");
        }
    }

    /**
     * Loads the bands to print.
     * @return false when no header or footer is defined, so that none is printed
     */
    public boolean load() {
        return headerBandHeight > 0 || footerBandHeight > 0 || titleBandHeight > 0;
    }

    /** Tells the layout the page being printed and the number of pages. */
    public void updatePageInfo(int totalPages, int pageNumber) {
        this.totalPages = totalPages;
        this.pageNumber = pageNumber;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public boolean hasHeaderBand() {
        return headerBandHeight > 0;
    }

    public boolean hasFooterBand() {
        return footerBandHeight > 0;
    }

    public boolean hasTitleBand() {
        return titleBandHeight > 0;
    }

    public int getHeaderBandHeight() {
        return headerBandHeight;
    }

    public int getFooterBandHeight() {
        return footerBandHeight;
    }

    public int getTitleBandHeight() {
        return titleBandHeight;
    }

    public HeaderCell getHeaderLeft() {
        return headerCells[0];
    }

    public HeaderCell getHeaderCenter() {
        return headerCells[1];
    }

    public HeaderCell getHeaderRight() {
        return headerCells[2];
    }

    public FooterCell getBottomTopLeft() {
        return footerCells[0];
    }

    public FooterCell getBottomTopCenter() {
        return footerCells[1];
    }

    public FooterCell getBottomTopRight() {
        return footerCells[2];
    }

    public FooterCell getBottomMiddleLeft() {
        return footerCells[3];
    }

    public FooterCell getBottomMiddleCenter() {
        return footerCells[4];
    }

    public FooterCell getBottomMiddleRight() {
        return footerCells[5];
    }

    public FooterCell getBottomLowerLeft() {
        return footerCells[6];
    }

    public FooterCell getBottomLowerCenter() {
        return footerCells[7];
    }

    public FooterCell getBottomLowerRight() {
        return footerCells[8];
    }
}
