/*
 * Prints a tab's content by splitting it into a grid of pages that can be scaled, after first
 * showing a print preview. The constructor picks the table, header panel and companion component
 * according to the tab kind, loads the header and footer bands, computes the layout and opens the
 * preview. computePageLayout turns the PageSettings into scale factors and a grid of pageRows by
 * pageColumns pages, and stores the grid position of one zero-based page. PrinterJob calls print
 * for each page; print recomputes the layout for that page, then translates, clips and scales the
 * Graphics2D so that only that page's slice of the table, companion and header is painted. doPrint
 * turns the settings into print request attributes and sends the job to the service chosen in the
 * preview.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterAbortException;
import java.awt.print.PrinterException;
import java.awt.print.PrinterGraphics;
import java.awt.print.PrinterIOException;
import java.awt.print.PrinterJob;
import java.util.Vector;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.MultipleDocumentHandling;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.RepaintManager;

/**
 * Prints the content of a tab. The content is split into a grid of pages,
 * optionally scaled, and shown in a print preview before it is printed.
 * @see java.awt.print.Printable
 * @see java.awt.print.PrinterJob
 */
public class TablePrinter implements Printable {
    /**
     * Band heights are static, so all instances share them; the constructor sets them and
     * drawHeaderFooter sets them again on every printed page.
     */
    private static int headerHeight = 0;
    private static int footerHeight = 0;
    private static int titleHeight = 0;
	private PrintService printService;
	/**
	 * Counts calls to print across all instances.
	 */
	static long pageRequestCount = 0;
	/**
	 * Zero-based page shown in the preview; only setCurrentPage clamps it to the range 0 to
	 * totalPages - 1.
	 */
	private int currentPage = 0;
	JTable table = null;
	JPanel headerPanel = null;
	JComponent companionComponent = null;
	private PrinterJob printerJob = null;
	private PageSettings printSettings = null;
	private int pageRows = 1;
	private int pageColumns = 1;
	private int totalPages = 0;
	/**
	 * When set in table mode, the companion's width is left out of the layout, and for tab kind 0
	 * the companion is not painted.
	 */
	private boolean compactLayout = false;
	/**
	 * True when the repeat mode setting is 0; the table header is then painted on every row band
	 * instead of only on the first one.
	 */
	private boolean repeatHeader = false;
	/**
	 * Imageable size in points for the current orientation; pageHeight is reduced by getMarginSize
	 * when page numbers are on.
	 */
	private double pageHeight = 0;
	private double pageWidth = 0;
	/**
	 * Grid position of the page being laid out, derived column-major from the page number in
	 * computePageLayout.
	 */
	private int columnIndex = 0;
	private int rowIndex = 0;
    /**
     * Page column on which the scaled table ends and the companion starts; xOffset is the table
     * width left over on that column, so the companion is drawn to the right of it.
     */
    private int firstPageColumn = 0;
	private double scaledTableWidth = 0;
	private double scaledCompanionWidth = 0;
	private double scaledRowHeight = 0;
	/**
	 * Number of table rows that fit on one page; scaledBandHeight is that count times
	 * scaledRowHeight.
	 */
	private int rowsPerBand = 0;
	private float scaleX = 1.0f;
	private float scaleY = 1.0f;
	private int xOffset = 0;
	double tableWidth = 0;
	double rowHeight = 0;
    /**
     * Baseline step for header and footer text, taken from the printer font on each print call.
     */
    private int lineHeight = 0;
	double tableHeaderHeight = 0;
    private HeaderFooterLayout footerLayout = null;
	private double scaledHeaderHeight = 0;
	private double scaledBandHeight = 0;
	/**
	 * pageHeight minus the header, footer and title band heights; it is the height given to
	 * content on each page.
	 */
	double usableHeight = 0;
	double companionWidth = 0;
	double companionHeight = 0;
	boolean hasComponent = false;
	boolean isTableMode = false;
	private int printMode;
	/**
	 * Set when the imageable width is 0; the layout then becomes a single page as wide as the
	 * content.
	 */
	boolean isZeroWidth = false;
	/**
	 * Set for chart tabs; the companion is then painted by drawPageBand instead of by the general
	 * companion branch.
	 */
	private boolean hasSideBand = false;
	private ChartView dataSource = null;
	private PrintRequestAttributeSet printAttributes;
    private static final String[] strings;

    static {
        // Each entry is decoded once when the class loads, and messages are later looked up by
        // index.
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", ""
        };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            decoded[index] = decode(encoded[index]);
        }
        strings = decoded;
    }

    /**
     * Each character is masked with a repeating five value XOR key.
     */
    private static String decode(String value) {
        // XORs each character with one of five keys chosen by position modulo 5; for example, the
        // character at index 7 uses 7 % 5 = 2, so key 1. Applying it twice gives back the input,
        // and intern makes equal results share one instance.
        char[] chars = value.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 83;
                    break;
                case 1:
                    key = 41;
                    break;
                case 2:
                    key = 1;
                    break;
                case 3:
                    key = 80;
                    break;
                default:
                    key = 11;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

	/**
	 * Creates a printer instance with an appropriate job name and a printable view,
	 * then shows the print preview.
	 * @param contentTab ContentTab View to print
	 */
	@SuppressWarnings({"OverridableMethodCallDuringObjectConstruction"})
	public TablePrinter(ContentTab contentTab) {
        // With PrintSetupPanel.debugMode false, each case below fills in the fields for its tab
        // kind and breaks.
        boolean a = PrintSetupPanel.debugMode;
		SPVFrame.pushWaitCursor();
		printMode = contentTab.getKind();
		this.isZeroWidth = false;
		switch (this.printMode) {
			// A plain data table prints only the table, unless the panel is dual pane; in that
			// case the row header view becomes the header panel, the row header table becomes the
			// companion, and that table is put into printing state.
			case 0:
				DataTablePanel dataTablePanel = (DataTablePanel) contentTab;
				isTableMode = true;
				table = dataTablePanel.getTable();
				if (!dataTablePanel.isDualPane()) {
					break;
				}
                hasComponent = true;
                headerPanel = dataTablePanel.getRowHeaderView();
                companionComponent = dataTablePanel.getRowHeaderTable();
                dataTablePanel.getRowHeaderTable().setPrinting(true);
                if (!a) {
                    break;
                }
			// A report prints only its diagram, as a component and not as a table.
			case 10:
				ReportPanel reportPanel = (ReportPanel) contentTab;
				isTableMode = false;
				hasComponent = true;
				companionComponent = reportPanel.getDiagram();
				if (!a) {
                    break;
                }
			case 2:
				isTableMode = true;
				hasComponent = true;
				FileTablePanel fileTablePanel = (FileTablePanel) contentTab;
				table = fileTablePanel.getTable();
				headerPanel = fileTablePanel.getHeaderPanel();
				companionComponent = fileTablePanel.getDetailComponent();
				if (!a) {
                    break;
                }
			case 3:
				/**
				 * Contains a master and a detail table.
				 */
				isTableMode = true;
				hasComponent = true;
				DetailTablePanel detailPanel = (DetailTablePanel) contentTab;
				table = detailPanel.getTable();
				headerPanel = detailPanel.getHeaderPanel();
				companionComponent = detailPanel.getDetailComponent();
				if (!a) {
                    break;
                }
			// Table only: without a companion, nothing is painted past the table's page columns.
			case 1:
				/**
				 * File chooser
				 */
				TableView fileChooserPanel = (TableView) contentTab;
				isTableMode = true;
				hasComponent = false;
				table = fileChooserPanel.getTable();
				headerPanel = null;
				companionComponent = null;
				if (!a) {
                    break;
                }
            // Chart tab: its plot is printed through drawPageBand, with room for a title block on
            // the first page.
            case 9:
                hasSideBand = true;
                isTableMode = false;
                hasComponent = true;
                dataSource = (ChartView) contentTab;
                headerPanel = dataSource.getHeaderPanel();
                companionComponent = dataSource.getPlot();
				if (!a) {
                    break;
                }
			// The table is treated as a plain component here, so it is paged by usableHeight
			// instead of by row bands.
			case 4:
				/**
				 * TablePanel. Contains a simple table.
				 */
				isTableMode = false;
				hasComponent = true;
				TablePanel tablePanel = (TablePanel) contentTab;
				table = null;
				headerPanel = null;
				companionComponent = tablePanel.getTable();
				if (!a) {
                    break;
                }
			case 11:
				isTableMode = false;
				hasComponent = true;
				ComponentPanel componentPanel = (ComponentPanel) contentTab;
				table = null;
				headerPanel = null;
				companionComponent = componentPanel.getComponent();
				if (a) {
                    MessageDialogs.logWarning(strings[21]);
                    return;
                }
				break;
			// Unknown kinds log a warning and return before the printer job and preview are set
			// up.
			default:
				MessageDialogs.logWarning(strings[21]);
				return;
		}
		if (isTableMode) {
            /**
             * If a table, clear the selection so that it is not printed.
             */
            table.clearSelection();
        }
        // Printing stays disabled while the preview is open; closePreview and reportError turn it
        // back on.
        SPVFrame.getMenuItems().setPrintEnabled(false);
        printerJob = PrinterJob.getPrinterJob();
		// The job name is a prefix from strings[20] followed by the open file's name.
		printerJob.setJobName(strings[20] + SPVFrame.instance.getFileName());
		SPVFrame.pushWaitCursor();
        printSettings = SPVFrame.getPrefs();
        /**
         * Set up header and footer data. Not used if it cannot be loaded.
         */
        footerLayout = new HeaderFooterLayout();
        if (!footerLayout.load()) {
            footerLayout = null;
        }
        // The band heights must be set before computePageLayout, because usableHeight subtracts
        // them.
        headerHeight = footerLayout != null && footerLayout.hasHeaderBand() ? footerLayout.getHeaderBandHeight() : 0;
        footerHeight = footerLayout != null && footerLayout.hasFooterBand() ? footerLayout.getFooterBandHeight() : 0;
        titleHeight = footerLayout != null && footerLayout.hasTitleBand() ? footerLayout.getTitleBandHeight() : 0;
		// Lays out page 0 so that totalPages and the grid size are valid for the preview.
		computePageLayout(0);
		SPVFrame.pushWaitCursor();
		// The default page is overwritten by configurePageFormat, and the job is then bound to
		// this instance as its renderer with that format.
		PageFormat pageFormat = printerJob.defaultPage();
		configurePageFormat(pageFormat);
		printerJob.setPrintable(this, pageFormat);

		showPreview();
	}
	/**
	 * Shows print errors, and restores print button.
	 * @param mainMessage String
	 * @param extraData String
	 */
	public void reportError(String mainMessage, String extraData) {
		// Joins the main message and the extra text with the separator strings[17], logs the
		// result, shows it, and enables printing again.
		String composite = mainMessage + strings[17] + extraData;
		MessageDialogs.logError(composite);
		MessageDialogs.showError(composite);
		SPVFrame.getMenuItems().setPrintEnabled(true);
	}

	/**
	 * Renders one page for the PrinterJob, returning NO_SUCH_PAGE past the range and PAGE_EXISTS
	 * otherwise. Every translate and scale is undone before it returns, so the caller's Graphics
	 * ends up at its original origin.
	 */
	@Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        /**
		 * Page index passed to this routine
		 * is one less than the page number.
		 */
		boolean aaa = PrintSetupPanel.debugMode;
		pageRequestCount++;
		PrinterGraphics pg;
		PrinterJob pj;
        Graphics2D g2 = (Graphics2D) graphics;

		int pageNumber = pageIndex + 1;
		// The page range applies only to real printer graphics. With firstPage 3 and lastPage 5,
		// indexes 0 to 2 become pages 3 to 5, and index 3 gives 6, which returns NO_SUCH_PAGE. If
		// lastPage is below firstPage, only totalPages limits the range.
		if (graphics instanceof PrinterGraphics) {
			pg = (PrinterGraphics) graphics;
			pj = pg.getPrinterJob();
			int firstPage = printSettings.getFirstPage();
			int lastPage = printSettings.getLastPage();
			if (firstPage > 0) {
				pageNumber = pageIndex + firstPage;
				if (lastPage >= firstPage) {
					if (pageNumber > lastPage) {
						return NO_SUCH_PAGE;
					}
				}
			}
		}
        // Font height plus descent, used as the row spacing for header and footer cells.
        lineHeight = g2.getFontMetrics().getHeight() + g2.getFontMetrics().getDescent();
		// Recomputes scales and the grid for this page, which sets columnIndex and rowIndex.
		computePageLayout(pageNumber - 1);
		if (pageNumber > totalPages) {
			return NO_SUCH_PAGE;
		}
		// From here on, drawing coordinates start at the top-left margin corner.
		g2.translate(printSettings.getMarginLeft(), printSettings.getMarginTop());
		g2.setColor(Color.black);

        // When a header band is drawn, this leaves the origin moved down by headerHeight; the
        // table branch takes that offset back at the back-off step below.
        drawHeaderFooter(g2);

		if (!this.isZeroWidth) {
			if (printSettings.hasPageNumbers()) {
				// pageHeight has already lost the 30-point margin, so this puts the number in that
				// strip; with pageHeight 700 the baseline is 740 - 17 = 723.
				int pageNumberY = (int) (pageHeight + getMarginSize() + 10);
                g2.drawString(Translator.getString(strings[1]) + pageNumber, (int) pageWidth / 2 - 35, pageNumberY - 17);
			}
		}
		// If present, paint side band
		if (this.hasSideBand) {
			drawPageBand(pageNumber - 1, graphics);
		}
		// The table is painted only on page columns up to firstPageColumn; later columns hold only
		// the companion.
		if (columnIndex <= this.firstPageColumn && isTableMode) {
			g2.translate(0, this.scaledHeaderHeight);    // offset for the table header
			// Shifts the whole table so this page's slice lands at the origin; for example, column
			// 1 with pageWidth 500 moves the table 500 points left.
			g2.translate(-columnIndex * pageWidth, -rowIndex * scaledBandHeight);
			int clipX, clipWidth, clipY, clipHeight;
			// On the last page column, only the remaining width is clipped: scaledTableWidth 1200
			// with pageWidth 500 gives clipX 1000 and width 200 on column 2.
			if (columnIndex + 1 == pageColumns) {
				clipX = (int) (columnIndex * pageWidth);
				clipWidth = (int) Math.ceil(scaledTableWidth - (columnIndex * pageWidth));
				if (aaa) {
					clipX = (int) (columnIndex * pageWidth);
					clipWidth = (int) Math.ceil(pageWidth);
				}
			} else {
				clipX = (int) (columnIndex * pageWidth);
				clipWidth = (int) Math.ceil(pageWidth);
			}
			// On the last row band, only the remaining rows are clipped: 100 rows at 40 per band
			// give rowIndex 2 and 100 - 80 = 20 rows of scaledRowHeight.
			if (rowIndex + 1 == pageRows) {
				clipY = (int) (rowIndex * scaledBandHeight);
				int rowIndex2 = this.rowsPerBand * rowIndex;
				int numRowsToEnd = table.getRowCount() - rowIndex2;
				clipHeight = (int) Math.ceil(scaledRowHeight * numRowsToEnd);
				if (aaa) {
					clipY = (int) (rowIndex * scaledBandHeight);
					clipHeight = (int) Math.ceil(scaledBandHeight);
				}
			} else {
				clipY = (int) (rowIndex * scaledBandHeight);
				clipHeight = (int) Math.ceil(scaledBandHeight);
			}
			// The clip is set in page units before scaling, so it cuts exactly at page edges while
			// the component paints at its own size.
			g2.setClip(clipX, clipY, clipWidth, clipHeight);
            g2.scale(scaleX, scaleY);
            paintUnbuffered(table, g2);
            // Scaling back by the reciprocal returns to page units for the translations that
            // follow.
            g2.scale(1 / scaleX, 1 / scaleY);
			g2.translate(columnIndex * pageWidth, rowIndex * scaledBandHeight);
			// Moves back to the sheet top, removing the headerHeight offset added by
			// drawHeaderFooter.
			g2.translate(0, -this.scaledHeaderHeight - headerHeight);    // back off - top of sheet
			// Paint the header if needed
			if (repeatHeader || rowIndex == 0) {
				// Goes back to the page's column and down below the header band, so the table
				// header sits just above the rows.
				g2.translate(-columnIndex * pageWidth, headerHeight);    // take top of sheet
				g2.setClip(clipX, 0, clipWidth, (int) Math.ceil(scaledHeaderHeight));
                g2.scale(scaleX, scaleY);
                paintUnbuffered(table.getTableHeader(), g2);
                g2.scale(1 / scaleX, 1 / scaleY);
				g2.translate(columnIndex * pageWidth, -headerHeight);    // back off top of sheet
			}
		}

        // Draw the companion component if required
		if (hasComponent && !hasSideBand) {
			// For a compact dual pane table, the companion is skipped entirely, matching its zero
			// width in the layout.
			if (printMode != 0 || !compactLayout) {
				// Cases: single column first page wider than subsequent pages
				if (columnIndex >= firstPageColumn) {
					g2.translate(0, this.scaledHeaderHeight);
					int leftMargin = 0;
					int dy = 0;
					// On firstPageColumn the companion is shifted right by xOffset to sit after
					// the table; on later columns it moves left by whole pages. For example,
					// scaledTableWidth 1200 and pageWidth 500 give firstPageColumn 2 and xOffset
					// 200, so column 3 gets dx = -500 + 200 = -300.
					int dx = leftMargin - (int) ((columnIndex - firstPageColumn) * pageWidth) + xOffset;
					int clipX, clipWidth, clipY, clipHeight;
					// In table mode the companion moves by row bands so that it stays aligned with
					// the table rows; otherwise it moves by whole usable page heights.
					if (isTableMode) {
						dy -= (int) (rowIndex * this.scaledBandHeight);
						if (aaa) {
							dy -= (int) (rowIndex * this.usableHeight);
						}
					} else {
						dy -= (int) (rowIndex * this.usableHeight);
					}
					// The first companion column is clipped to the space right of the table, 0 to
					// pageWidth - xOffset in companion coordinates. Later columns start at (column
					// - firstPageColumn) * pageWidth - xOffset, which dx maps back to page x 0.
					if (columnIndex == firstPageColumn) {
						clipX = 0;
						clipWidth = (int) (pageWidth - xOffset);
						if (aaa) {
							clipX = (int) ((columnIndex - firstPageColumn) * pageWidth) - (xOffset);
							clipWidth = (int) Math.ceil(pageWidth);
						}
					} else {
						clipX = (int) ((columnIndex - firstPageColumn) * pageWidth) - xOffset;
						clipWidth = (int) Math.ceil(pageWidth);
					}
					if (rowIndex + 1 == pageRows) {
						if (isTableMode) {
							int rowIndex2 = this.rowsPerBand * rowIndex;
							int numRowsToEnd = table.getRowCount() - rowIndex2;
							clipY = (int) (rowIndex * this.scaledBandHeight);
							clipHeight = (int) Math.ceil(scaledRowHeight * numRowsToEnd);
							if (aaa) {
								clipY = (int) (rowIndex * this.usableHeight);
								clipHeight = (int) Math.ceil(this.usableHeight);
							}
						} else {
							// The last row of a non-table companion gets only its remainder:
							// companionHeight 1500 with usableHeight 600 gives clipY 1200 and
							// height 300 on row 2.
							clipY = (int) (rowIndex * this.usableHeight);
							clipHeight = (int) (companionHeight - (rowIndex * usableHeight));
							if (aaa) {
								clipY = (int) (rowIndex * this.usableHeight);
								clipHeight = (int) Math.ceil(this.usableHeight);
							}
						}
					} else {
						if (isTableMode) {
							clipY = (int) (rowIndex * this.scaledBandHeight);
							clipHeight = (int) Math.ceil(this.scaledBandHeight);
							if (aaa) {
								clipY = (int) (rowIndex * this.usableHeight);
								clipHeight = (int) Math.ceil(this.usableHeight);
							}
						} else {
							clipY = (int) (rowIndex * this.usableHeight);
							clipHeight = (int) Math.ceil(this.usableHeight);
						}
					}
					// The translation comes before the clip, so the clip rectangle is given in
					// companion coordinates.
					g2.translate(dx, dy);
					g2.setClip(clipX, clipY, clipWidth, clipHeight);
					g2.scale(scaleX, scaleY);
					if (hasComponent) {
						paintUnbuffered(companionComponent, g2);
					}
					g2.scale(1 / scaleX, 1 / scaleY);
					g2.translate(-dx, -dy);
					g2.translate(0, -this.scaledHeaderHeight);    // back to top of sheet

					// Paint the header if needed
					if (headerPanel != null) {
						if (repeatHeader || rowIndex == 0) {
							g2.translate(dx, 0);
							g2.setClip(clipX, 0, clipWidth, (int) Math.ceil(scaledHeaderHeight));
							g2.scale(scaleX, scaleY);
							paintUnbuffered(headerPanel, g2);
							g2.scale(1 / scaleX, 1 / scaleY);
							g2.translate(-dx, 0);
						}
					}
				}
			}
		}
		// Undoes the margin translation set at the start of the page.
		g2.translate(-1.0 * printSettings.getMarginLeft(), -1.0 * printSettings.getMarginTop());
		return PAGE_EXISTS;
	}
    /**
     * Paints the chart plot for the zero-based page. It is offset 250 points right on every page,
     * so that page 0 keeps room for the title block and page n shows plot x from n * pageWidth -
     * 250. dy stays 0, and the clip spans the full companion height without row paging.
     */
    private void drawPageBand(final int pageNumber, Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		if (pageNumber == 0) {
			drawTitleBlock(g);
		}
		final int SIDE_BAND_PIXEL_WIDTH = 250;
		g2.translate(0, this.scaledHeaderHeight);
        int clipY = 0;
		int dx = 0;
		int dy = 0;
		int clipHeight = (int) companionHeight;
		int clipWidth = (int) pageWidth;
		int clipX;
		if (pageNumber == 0) {
			// For page 0, dx = 0 - (0 - 250) = 250 and clipX = -250, which in plot coordinates
			// clips to the page's 0 to pageWidth.
			dx -= (int) (pageNumber * pageWidth) - SIDE_BAND_PIXEL_WIDTH;
			clipX = (int) (pageNumber * pageWidth) - SIDE_BAND_PIXEL_WIDTH;
			if (PrintSetupPanel.debugMode) {
				dx = dx - (int) (pageNumber * pageWidth) + SIDE_BAND_PIXEL_WIDTH;
				clipX = (int) (pageNumber * pageWidth) - SIDE_BAND_PIXEL_WIDTH;
			}
		} else {
			dx = dx - (int) (pageNumber * pageWidth) + SIDE_BAND_PIXEL_WIDTH;
			clipX = (int) (pageNumber * pageWidth) - SIDE_BAND_PIXEL_WIDTH;
		}
		g2.translate(dx, 0);
		g2.setClip(clipX, clipY, clipWidth, clipHeight);
		g2.scale(scaleX, scaleY);
		if (hasComponent) {
			paintUnbuffered(companionComponent, g2);
		}
		g2.scale(1 / scaleX, 1 / scaleY);
		g2.translate(-dx, -dy);
		g2.translate(0, -this.scaledHeaderHeight);    // back to top of sheet
		// Paint the header if needed
		if (headerPanel != null) {
			if (repeatHeader || rowIndex == 0) {
				g2.translate(dx, 0);
				g2.setClip(clipX, 0, clipWidth, (int) Math.ceil(scaledHeaderHeight));
				g2.scale(scaleX, scaleY);
				paintUnbuffered(headerPanel, g2);
				g2.scale(1 / scaleX, 1 / scaleY);
				g2.translate(-dx, 0);    // back to left margin
			}
		}
	}
	/**
	 * Drawn in sheet coordinates before any band offset: the title is cut to 25 characters, fitted
	 * to 170 points and drawn at y 270, with the legend below it and a raised box around both.
	 */
	private void drawTitleBlock(Graphics g2) {
		int w = 170;
		String title = dataSource.getTitleInfo().getTitle();
		// Highlighted titles are drawn in red bold at 12 points; other titles use the current font
		// in black.
		if (dataSource.getTitleInfo().isHighlighted()) {
			g2.setColor(Color.RED);
			Font baseFont = g2.getFont();
			int style = Font.BOLD;
			g2.setFont(new Font(baseFont.getFontName(), style, 12));
			if (PrintSetupPanel.debugMode) {
				g2.setColor(Color.BLACK);
			}
		} else {
			g2.setColor(Color.BLACK);
		}
		if (title.length() > 25) {
			title = title.substring(0, 25);
		}
		g2.drawString(fitText(g2, title, w, g2.getFont()), 20, 270);
		g2.setColor(Color.BLACK);
		drawLegend(g2, 20, 250, 20);
		g2.setColor(Color.black);
		g2.draw3DRect(10, 250, w, 70, true);
	}
	/**
	 * Draws two labels with a swatch to their right, pink outlined in red and light blue outlined
	 * in blue; the rectLeft argument sets the swatch width.
	 */
	private void drawLegend(Graphics g2, int x, int y, int rectLeft) {
		g2.setFont(new Font(strings[3], Font.PLAIN, 12));
		g2.drawString(strings[4], x, y + 40);
		g2.drawString(strings[2], x, y + 60);
		g2.setColor(new Color(255, 200, 200));
		g2.fillRect(x + 80, y + 30, rectLeft, 15);
		g2.setColor(Color.RED);
		g2.drawRect(x + 80, y + 30, rectLeft, 15);
		g2.setColor(new Color(200, 200, 255));
		g2.fillRect(x + 80, y + 50, rectLeft, 15);
		g2.setColor(Color.BLUE);
		g2.drawRect(x + 80, y + 50, rectLeft, 15);
	}
	/**
	 * Returns text unchanged if it fits in width; otherwise it tries prefixes from the longest
	 * down and returns the first one strictly narrower than width. If no prefix qualifies, the
	 * full text is returned.
	 */
	private String fitText(Graphics g2, String text, int width, Font font) {
		boolean aaa = PrintSetupPanel.debugMode;
        int w;
		w = (int) g2.getFontMetrics(font).getStringBounds(text, g2).getWidth();
		if (w <= width) {
			return text;
		}
		int index = text.length();
        String result = text;
		while (index >= 0) {
			// Measures only the prefix up to index with the given font, so no substrings are built
			// until a match is found.
			w = (int) g2.getFontMetrics(font).getStringBounds(text, 0, index, g2).getWidth();
			if (w < width) {
				result = text.substring(0, index);
				break;
			}
            index--;
			if (aaa) {
                break;
            }
		}
        return result;
	}
	/**
	 * Sets the printer to use to print the document.
	 * @param printService printService
	 */
	public void setPrintService(PrintService printService) {
		// doPrint replaces this with the preview page view's service before sending the job.
		this.printService = printService;
	}

	/**
	 * Shows the print preview frame
	 */
	private void showPreview() {
		// The preview frame is created once and stored in SPVFrame.appState. A new frame is shown
		// directly; an existing one is first rebound to this printer, reset to page 0, given the
		// settings again and refreshed.
		SPVFrame.pushWaitCursor();
		if (SPVFrame.isRibbonMode()) {
			JFrameRibbonTest.ribbon.showViewGroup();
			JFrameRibbonTest.ribbon.revalidate();
		}
		if (SPVFrame.appState == null) {
			SPVFrame.appState = new PrintPreviewFrame(Translator.getString(strings[10]), this);
			SPVFrame.appState.addWindowListener(new PreviewWindowListener(this));
			if (!PrintSetupPanel.debugMode) {
				SPVFrame.resetCursor(true);
				SPVFrame.appState.setAlwaysOnTop(true);
				SPVFrame.appState.showFrame();
				return;
			}
		}
		SPVFrame.appState.setPrinter(this);
		SPVFrame.appState.setPageIndex(0);
		SPVFrame.appState.reapplySettings();
		SPVFrame.appState.refreshAll();
		SPVFrame.resetCursor(true);
		SPVFrame.appState.setAlwaysOnTop(true);
		SPVFrame.appState.showFrame();
	}
	public int getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(int currentPage) {
		// Clamps to the page range: with totalPages 6, a request for 9 gives 5 and -2 gives 0;
		// with totalPages 0 the result is 0.
		this.currentPage = Math.max(0, Math.min(currentPage, totalPages - 1));
	}
	public void nextPage() {
		currentPage++;
	}
	public void previousPage() {
		currentPage--;
	}
	public int getTotalPages() {
		return this.totalPages;
	}
	public int getPageRows() {
		return this.pageRows;
	}
	public int getPageColumns() {
		return this.pageColumns;
	}
	/**
	 * Prints the document with the current settings.
	 */
	public void doPrint() {
		// Builds request attributes from the settings and prints through the service selected in
		// the preview; every failure goes through reportError.
		boolean a = PrintSetupPanel.debugMode;
		printAttributes = new HashPrintRequestAttributeSet();
		// Settings are in points, and dividing by 72 gives inches; for example, 612 by 792 becomes
		// 8.5 by 11.
		float ww = (float) printSettings.getPaperWidth() / 72;
		float hh = (float) printSettings.getPaperHeight() / 72;
		float imageableX = (float) printSettings.getMarginLeft() / 72;
		float imageableY = (float) printSettings.getMarginTop() / 72;
		float imageableWidth = (float) printSettings.getImageableWidth() / 72;
		float imageableHeight = (float) printSettings.getImageableHeight() / 72;

		printSettings.getFirstPage();
		printSettings.getLastPage();
		int copies = printSettings.getCopies();
		boolean collated = printSettings.isCollated();

		// findMedia picks the standard media name closest to the paper size in inches.
		MediaSizeName mediaSize = MediaSize.findMedia(ww, hh, MediaSize.INCH);
		MediaPrintableArea area = new MediaPrintableArea(imageableX, imageableY,
				imageableWidth, imageableHeight, MediaPrintableArea.INCH);
		OrientationRequested orientationRequested;
		if (printSettings.getOrientation() == PageFormat.PORTRAIT) {
			orientationRequested = OrientationRequested.PORTRAIT;
		} else {
			orientationRequested = OrientationRequested.LANDSCAPE;
		}
		try {
			printAttributes.add(mediaSize);
			printAttributes.add(orientationRequested);
			printAttributes.add(area);
			// Copies and collation are requested only for more than one copy.
			if (copies > 1) {
				printAttributes.add(new Copies(copies));
				if (collated) {
					printAttributes.add(MultipleDocumentHandling.SEPARATE_DOCUMENTS_COLLATED_COPIES);
					if (a) {
						printAttributes.add(MultipleDocumentHandling.SEPARATE_DOCUMENTS_UNCOLLATED_COPIES);
					}
				} else {
					printAttributes.add(MultipleDocumentHandling.SEPARATE_DOCUMENTS_UNCOLLATED_COPIES);
				}
			}
		} catch (Exception ee) {
			reportError(strings[16], ee.getMessage());
		}
		// The service comes from the preview's page view; if it is null, an error with strings[13]
		// and strings[12] is reported instead of printing.
		printService = SPVFrame.appState.getPageView().getPrintService();
		try {
			// Send print job to requested printer
			if (printService != null) {
				printerJob.setPrintService(printService);
				// The job calls print once per page with these attributes.
				printerJob.print(printAttributes);
				if (!a) {
					return;
				}
			}
			reportError(strings[13], strings[12]);
		} catch (PrinterIOException ie) {
			reportError(Translator.getString(strings[11]), ie.getMessage());
		} catch (PrinterAbortException ea) {
			reportError(Translator.getString(strings[15]), ea.getMessage());
		} catch (PrinterException er) {
			reportError(strings[14], er.getMessage());
		}
	}
	/**
	 * Recomputes scales, page size, grid size and totalPages from the current settings, then sets
	 * columnIndex and rowIndex for the given zero-based page. It is called before the preview and
	 * again on every print call, so it resets its state each time.
	 */
	public void computePageLayout(int pageNumber) {
		boolean aaa = PrintSetupPanel.debugMode;
		scaleX = scaleY = 1.0f;
		boolean scaleByFixedPct = false;
		float scaleFactorPercent = 0;
		boolean scaleToOnePage = false;
		boolean scaleToMaxPages = false;
		int maxPageColumns = 0;
		int maxPageRows = 0;
		compactLayout = false;
		repeatHeader = false;
		// If reading the settings fails, the error is logged and the defaults stay: scale 1, no
		// compact layout and no repeated header.
		try {
			int scaleMode = printSettings.getScaleMode();
			scaleByFixedPct = scaleMode == PageSettings.SCALE_PERCENT;
			scaleFactorPercent = printSettings.getScalePercent() / 100.0F;
			scaleToOnePage = printSettings.getScaleMode() == PageSettings.SCALE_PAGES_WIDE;
			maxPageColumns = printSettings.getMaxColumns();
			scaleToMaxPages = printSettings.getScaleMode() == PageSettings.SCALE_PAGES_TALL;
			maxPageRows = printSettings.getMaxRows();
			compactLayout = printSettings.isCompact();
			int repeatHeaderValue = printSettings.getRepeatMode();
			repeatHeader = repeatHeaderValue == 0;
		} catch (Exception ee) {
			MessageDialogs.logInfo(Translator.getString(strings[5]) + ee.toString());
		}
		int orientation = printSettings.getOrientation();
		if (orientation == PageFormat.PORTRAIT) {
			pageHeight = printSettings.getImageableHeight();
			pageWidth = printSettings.getImageableWidth();
		} else if (orientation == PageFormat.LANDSCAPE) {
			double rightX = printSettings.getPaperWidth() - printSettings.getImageableWidth();
			pageWidth = printSettings.getPaperHeight() - rightX;
			rightX = printSettings.getPaperHeight() - printSettings.getImageableHeight();
			pageHeight = printSettings.getPaperWidth() - rightX;
		}
		if (printSettings.hasPageNumbers()) {
			pageHeight -= getMarginSize();
		}	/** Leave room for the page number */
		this.isZeroWidth = pageWidth == 0;
		usableHeight = pageHeight - this.headerHeight - this.footerHeight - titleHeight;

		double height = 0;	/** Total height of the table */
		if (isTableMode) {
			tableWidth = table.getColumnModel().getTotalColumnWidth();
			rowHeight = table.getRowHeight();
			tableHeaderHeight = table.getTableHeader().getHeight();
			// Full unscaled table height; for example, a 20-point header plus 100 rows of 16 gives
			// 1620.
			height = tableHeaderHeight + table.getRowCount() * rowHeight;
		} else {
			tableWidth = 0;
			rowHeight = 0;
			tableHeaderHeight = 0;
			height = 0;
		}
		companionWidth = 0;
		companionHeight = 0;
		if (hasComponent) {
			if (companionComponent != null) {
				companionWidth = this.companionComponent.getWidth();
				companionHeight = this.companionComponent.getHeight();
				if (hasSideBand) {
					// Chart tabs reserve the header panel's height as the header offset for the
					// plot.
					tableHeaderHeight = headerPanel.getHeight();
				}
			}
			if (isTableMode) {
				if (compactLayout) {
					companionWidth = 0;
				}
			}
		}
		boolean fitHeight = isZeroWidth;
		if (!isZeroWidth) {
			if (scaleByFixedPct) {
				scaleX = scaleFactorPercent;
				scaleY = scaleFactorPercent;
			}
			// Scales so that table and companion fit across maxPageColumns, and never enlarges;
			// pageWidth 500, 2 columns and content 1250 give 0.8.
			if (scaleToOnePage) {
				scaleX = (float) (pageWidth * maxPageColumns / (tableWidth + companionWidth));
				scaleY = scaleX;
				if (scaleX > 1.0) {
					scaleX = scaleY = 1F;
				}
			}
			if (scaleToMaxPages) {
				if (isTableMode) {
					// A first estimate, reduced again by one scaled row so there is room for a
					// header on each page. With usableHeight 600, 2 rows and height 1620, 0.7407
					// scales a 16-point row to 11.85, and (600 - 11.85) * 2 / 1620 gives about
					// 0.726.
					scaleY = (float) (usableHeight * maxPageRows / height);
					double pageTableHeaderHeight = scaleY * this.rowHeight;
					scaleY = (float) ((usableHeight - pageTableHeaderHeight) * maxPageRows / height);
					if (aaa) {
						scaleY = (float) (usableHeight * maxPageRows / companionHeight);
					}
				} else {
					scaleY = (float) (usableHeight * maxPageRows / companionHeight);
				}
				scaleX = scaleY;
				// Content smaller than the allowed pages is printed at full size, not enlarged.
				if (scaleY > 1.0) {
					scaleY = 1F;
					scaleX = 1F;
					fitHeight = aaa;
				}
			}
		}
		// Only the vertical scale is reduced here, so the content fits one page height.
		if (fitHeight && height > pageHeight) {
			double scaleFix = pageHeight / height;
			scaleY = Math.max(0, (float) scaleFix);
		}
		computeScaledSizes();
		// Zero width layouts use one page that is exactly as wide as the content.
		if (isZeroWidth) {
			pageRows = 1;
			pageColumns = 1;
			pageWidth = tableWidth + companionWidth;
		}
		if (!isZeroWidth || aaa) {
			if (isTableMode) {
				// Number of row bands, for example ceil(100 / 36) = 3, and never less than 1.
				pageRows = Math.max(1, (int) Math.ceil((double) table.getRowCount() / rowsPerBand));
			}
			if (!isTableMode || aaa) {
				if (hasComponent) {
					// Non-table companions are paged by usableHeight using the component's
					// unscaled height.
					pageRows = Math.max(1, (int) Math.ceil(companionComponent.getHeight() / usableHeight));
					if (aaa) {
						pageRows = 1;
					}
				} else {
					pageRows = 1;
				}
			}
			// Page columns needed for the scaled table plus companion, for example ceil(1200 /
			// 500) = 3.
			pageColumns = (int) (Math.ceil((scaledTableWidth + scaledCompanionWidth) / pageWidth));
		}
		if (!isZeroWidth) {
			// If rounding still gives more pages than allowed, the count is capped and the scale
			// is reduced by 0.1% so the content stays within the capped grid.
			if (scaleToOnePage) {
				if (pageColumns > maxPageColumns) {
					pageColumns = maxPageColumns;
					scaleX *= 0.999;
					scaleY = scaleX;
					computeScaledSizes();
				}
			}
			if (scaleToMaxPages) {
				if (pageRows > maxPageRows) {
					pageRows = maxPageRows;
					scaleY *= 0.999;
					scaleX = scaleY;
					computeScaledSizes();
				}
			}
		}
		totalPages = pageRows * pageColumns;
		Vector<Integer> pages = new Vector<Integer>();
		for (int page = 1; page <= totalPages; page++) {
			pages.add(page);
		}
		// Publishes page numbers 1 to totalPages to the shared PrintSettings.
		PrintSettings.getInstance().setPages(pages);
		// Integer division: 1200 / 500 gives column 2, leaving xOffset 200.
		firstPageColumn = (int) scaledTableWidth / (int) pageWidth;
		xOffset = (int) (scaledTableWidth - (firstPageColumn * pageWidth));
		/**
		 * Set up 2D navigation
		 */
		columnIndex = pageNumber / pageRows;
		rowIndex = pageNumber % pageRows;
        if (null != footerLayout) {
            footerLayout.updatePageInfo(totalPages, pageNumber);
        }

	}
	private void computeScaledSizes() {
		scaledTableWidth = scaleX * tableWidth;
		scaledCompanionWidth = scaleX * companionWidth;
		scaledHeaderHeight = scaleY * this.tableHeaderHeight;
		scaledRowHeight = scaleY * this.rowHeight;
		if (isTableMode) {
			// Rows that fit below the scaled header with a 10-point gap, rounded up; usableHeight
			// 600, header 20 and row 16 give ceil(570 / 16) = 36 and a band height of 576.
			rowsPerBand = (int) Math.ceil(((double) (usableHeight - this.scaledHeaderHeight - 10)
					/ (double) this.scaledRowHeight));
			scaledBandHeight = scaledRowHeight * rowsPerBand;
			if (!PrintSetupPanel.debugMode) {
                return;
            }
		}
		// Non-table content has no row bands.
		rowsPerBand = 0;
		scaledBandHeight = 0;
	}
	/**
	 * Hides the preview frame without disposing it, so showPreview can reuse it; it also hides the
	 * ribbon view group and enables printing again.
	 */
	public void closePreview() {
		if (null != SPVFrame.appState) {
			SPVFrame.appState.setVisible(false);
		}
		if (SPVFrame.isRibbonMode()) {
			JFrameRibbonTest.ribbon.hideViewGroup();
			JFrameRibbonTest.ribbon.revalidate();
		}
		SPVFrame.getMenuItems().setPrintEnabled(true);
	}
	/**
	 * Applies the current settings to the page format.
	 * @param pageFormat PageFormat
	 */
	public void configurePageFormat(PageFormat pageFormat) {
		// Builds the job's Paper from the settings; for landscape the paper sizes, margins and
		// imageable sizes are read with width and height swapped.
		int orientation = printSettings.getOrientation();
		pageFormat.setOrientation(orientation);
		Paper paper = new Paper();
		double w, h, l, t, right, bot;
		switch (orientation) {
			case PageFormat.LANDSCAPE:
				w = printSettings.getPaperHeight();
				h = printSettings.getPaperWidth();
				l = printSettings.getMarginTop();
				t = printSettings.getMarginLeft();
				right = printSettings.getImageableHeight();
				bot = printSettings.getImageableWidth();
				if (!PrintSetupPanel.debugMode) {
					break;
				}
			default:
				w = printSettings.getPaperWidth();
				h = printSettings.getPaperHeight();
				l = printSettings.getMarginLeft();
				t = printSettings.getMarginTop();
				right = printSettings.getImageableWidth();
				bot = printSettings.getImageableHeight();
				break;
		}
		// For zero width layouts, the imageable width becomes the content width and the paper adds
		// the left margin on both sides; for example, margin 36 and content 1400 give a width of
		// 1472.
		if (this.isZeroWidth) {
			right = tableWidth + companionWidth;
			w = l + right + l;
		}
		paper.setSize(w, h);
		paper.setImageableArea(l, t, right, bot);
		pageFormat.setPaper(paper);
	}

    /**
     * Draw the header and footer.
     * @param g2 Graphics2D
     */
    private void drawHeaderFooter(Graphics2D g2) {
        // Reads the band heights again on each page, then splits the page into three equal
        // columns. The header is drawn at the top, and the origin is left headerHeight lower. The
        // footer starts usableHeight + scaledHeaderHeight below that point, and its translation is
        // undone afterwards.
        if (null == footerLayout) {
            return;
        }
        headerHeight = footerLayout.hasHeaderBand() ? footerLayout.getHeaderBandHeight() : 0;
        footerHeight = footerLayout.hasFooterBand() ? footerLayout.getFooterBandHeight() : 0;
        titleHeight = footerLayout.hasTitleBand() ? footerLayout.getTitleBandHeight() : 0;
        int columnWidth = (int) pageWidth / 3;
        if (headerHeight > 0) {
            // Header cells are drawn after moving one column width at a time, so each cell's x is
            // relative to its own column.
            g2.drawRect(0, 0, (int) pageWidth, headerHeight - 1);
            drawHeaderCell(g2, footerLayout.getHeaderLeft(), columnWidth, 0);
            g2.translate(columnWidth, 0);
            drawHeaderCell(g2, footerLayout.getHeaderCenter(), columnWidth, 1);
            g2.translate(columnWidth, 0);
            drawHeaderCell(g2, footerLayout.getHeaderRight(), columnWidth, 2);
            g2.translate(-(columnWidth * 2), headerHeight);
        }
        if (titleHeight > 0) {
        }
        if (footerHeight > 0) {
            double footerY = this.usableHeight + this.scaledHeaderHeight;
            g2.translate(0, footerY);    // top of footer band
            g2.drawRect(0, 0, (int) pageWidth, footerHeight);
            // Nine footer cells: each column holds three rows, drawn at baselines lineHeight, 2 *
            // lineHeight and 3 * lineHeight.
            drawFooterCell(g2, footerLayout.getBottomTopLeft(), 1, columnWidth, 0);
            drawFooterCell(g2, footerLayout.getBottomTopCenter(), 2, columnWidth, 0);
            drawFooterCell(g2, footerLayout.getBottomTopRight(), 3, columnWidth, 0);
            g2.translate(columnWidth, 0);
            drawFooterCell(g2, footerLayout.getBottomMiddleLeft(), 1, columnWidth, 1);
            drawFooterCell(g2, footerLayout.getBottomMiddleCenter(), 2, columnWidth, 1);
            drawFooterCell(g2, footerLayout.getBottomMiddleRight(), 3, columnWidth, 1);
            g2.translate(columnWidth, 0);
            drawFooterCell(g2, footerLayout.getBottomLowerLeft(), 1, columnWidth, 2);
            drawFooterCell(g2, footerLayout.getBottomLowerCenter(), 2, columnWidth, 2);
            drawFooterCell(g2, footerLayout.getBottomLowerRight(), 3, columnWidth, 2);
            g2.translate(-(columnWidth * 2), -footerY);    // restore to top of sheet
        }
    }

    /**
     * Draw a header cell according to the cell type (1 text, 2 image).
     * @param g2 Graphics2D
     * @param headerCell HeaderCell
     * @param columnWidth int
     * @param column int
     */
    private void drawHeaderCell(Graphics2D g2, HeaderCell headerCell, int columnWidth, int column) {
        boolean a = PrintSetupPanel.debugMode;
        // Type 1 draws aligned text. Type 2 loads an image from its path: if the image has no
        // height, the message strings[18] is drawn; if it is taller than 24 or wider than 120,
        // strings[19] is drawn; otherwise the image is drawn at (4, 4). Other types draw nothing.
        switch (headerCell.getCellType()) {
            case 1:
                int stringWidth = g2.getFontMetrics().stringWidth(headerCell.getText());
                int indentedX = alignX(stringWidth, columnWidth, column);
                g2.drawString(headerCell.getText(), indentedX, lineHeight);
                if (!a) {
                    break;
                }
            case 2:
                ImageIcon imageIcon = new ImageIcon(headerCell.getImagePath());
                if (imageIcon.getIconHeight() < 1) {
                    g2.drawString(strings[18], 4, lineHeight);
                    if (!a) {
                        break;
                    }
                }
                if (imageIcon.getIconHeight() > 24
                        || imageIcon.getIconWidth() > 120) {
                    g2.drawString(strings[19], 4, lineHeight);
                    if (!a) {
                        break;
                    }
                }
                g2.drawImage(imageIcon.getImage(), 4, 4, imageIcon.getImageObserver());
                break;
        }
    }
    /**
     * Draw footer cell.
     * @param g2 Graphics2D
     * @param footerCell FooterCell
     * @param row int 1-3 row 0 not allowed
     * @param columnWidth int
     * @param column int Left, center, or right
     */
    private void drawFooterCell(Graphics2D g2, FooterCell footerCell, int row, int columnWidth, int column) {
        // The separator strings[17] is added only after a non-empty label, so a cell with no label
        // shows just its value.
        String label = footerCell.getLabel();
        if (label.length() > 0) label += strings[17];
        String text = label + footerCell.getValue();
        int stringWidth = g2.getFontMetrics().stringWidth(text);
        int startX = alignX(stringWidth, columnWidth, column);
        g2.drawString(text, startX, lineHeight * row);
    }

    /**
     * Advance X based on column number and text width.
     * @param stringWidth int
     * @param columnWidth int
     * @param column int
     * @return int
     */
    private int alignX(int stringWidth, int columnWidth, int column) {
        // Column 0 gets a 4-point left indent, column 1 is centred and column 2 is right-aligned
        // with a 4-point pad. With columnWidth 200 and text 60, centre gives 70 and right gives
        // 136. Empty text or text wider than the column falls back to 4.
        switch (column) {
            case 1:
                if (stringWidth > 0 && stringWidth <= columnWidth) {
                    return (columnWidth - stringWidth) / 2;
                }
                break;
            case 2:
                if (stringWidth > 0 && stringWidth <= columnWidth) {
                    return columnWidth - 4 - stringWidth;
                }
                break;
        }
        return 4;
    }

    /**
     * Paints a component without using double buffering.
     *
     * @param c  the component to render
     * @param g2 the graphics to use
     */
    public static void paintUnbuffered(Component c, Graphics2D g2) {
        // Double buffering is turned off so the component paints straight into the given graphics;
        // finally puts back the previous setting even if paint throws.
        RepaintManager currentManager = RepaintManager.currentManager(c);
        boolean isDoubleBuffered = currentManager.isDoubleBufferingEnabled();
        currentManager.setDoubleBufferingEnabled(false);
        try {
            c.paint(g2);
        } finally {
            currentManager.setDoubleBufferingEnabled(isDoubleBuffered);
        }
    }
    /**
     * Points reserved at the page bottom for the page number; computePageLayout subtracts it from
     * pageHeight and print places the number inside it.
     */
    public static int getMarginSize() {
		return 30;
	}
}
