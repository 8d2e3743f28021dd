package com.brabeza.ui;

import com.brabeza.Account;
import com.brabeza.Column;
import com.brabeza.DataController;
import com.brabeza.EventRecord;
import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * The DataTablePanel class instantiates and controls a table and table
 * dataModel.
 */
public class DataTablePanel implements ContentTab, ComponentListener, TimeNavigator, Exporter,
		RecordSelector, PanelHost, SelectionModel, MouseHandler, KeyListener,
		ResultListener, RecordNavigator {
	static final String TAB = "\t";

	private static final String EMPTY = "";

	/* Splitter pane */
	protected JSplitPane splitPane = null;

	/* Table scroll pane */
	protected JScrollPane scrollPane;

	/* Table dataModel */
	protected RecordTableModel model = null;

	/* Table view */
	protected EventTable table;

	/* Color table renderer */
	protected SpvCellRenderer auxiliary = null;

	/* Header view of the dual pane */
	protected TimelinePanel rowHeaderView = null;

	/* rowHeaderTable */
	private RowHeaderTable rowHeaderTable = null;

	/* Index for the aux pane */
	protected TimeScaleModel rowIndex = null;

	/* Popup menu Actions */
	protected Action hideColumnAction = null;

	protected Action selectColumnAction = null;

	/* Context menu */
	protected JMenuItem firstMenuItem = null;

	protected JMenuItem secondMenuItem = null;

	protected JMenuItem thirdMenuItem = null;

	protected JMenuItem fourthMenuItem = null;

	protected JMenuItem fifthMenuItem = null;

	protected JMenuItem sixthMenuItem = null;

	protected JMenuItem seventhMenuItem = null;

	protected JMenuItem eighthMenuItem = null;

	/* Popup menu */
	protected JPopupMenu popupMenu = null;

	protected JMenu extraMenu = null;

	/* Save the current mouse click location for pop up menu */
	protected Point lastClickPoint = new Point(0, 0);

	/* Global calendar object */
	protected GregorianCalendar calendar = null;

	// Tool bar that appears above the data table, and contains the filter
	// options.
	protected DateFilterToolBar rowFilter = null;

	// Date range covered by the current data set.
	protected DateRange dateRange = null;

	// Flag to indicate whether the table and data model have been initialized.
	protected boolean initialized = false;

	// Stores properties of the data source of this tab.
	private com.brabeza.TableLayout source = null;

	// whether to show dual pane view split horizontally
	private boolean dualPaneMode = false;

	private String searchText;

	private RowMouseListener mouseHandler;

	// Flag set after columns laid out
	private boolean populated = false;

	@Override
    public int getKind() { return 0; }

	private static final String[] stringTable = new String[23];
	/**
	 * Constructor with default date
	 * 
	 */
	public DataTablePanel(final com.brabeza.TableLayout src) {
		this(new GregorianCalendar(), src);
	}

	/**
	 * Constructor
	 * 
	 * @param calendar
	 *            the current time and date
	 */
	public DataTablePanel(final GregorianCalendar calendar,
			final com.brabeza.TableLayout src) {
		this.calendar = calendar;

		this.source = src;

		initComponents();

		this.rowFilter = new DateFilterToolBar(Translator
                .getString(stringTable[3]), this, this.model);
	}

	/**
	 * Sets the search text in the mouse handler.
	 * 
	 * @param searchStr
	 *            string contained in the search field.
	 */
	public void setSearchText(final String searchStr) {
		this.searchText = searchStr;
		this.mouseHandler.setSearchText(searchText);
	}

	/**
	 * Initialize the custom components
	 */
	public void initComponents() {
		// Initialize the table
		createTable();

		// Set up scroll panels
		scrollPane = new JScrollPane(table);
		scrollPane.addComponentListener(this);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

		if (SPVFrame.isFlatLook()) {
			scrollPane.getViewport().setBackground(Color.WHITE);
			scrollPane.setBorder(BorderFactory.createLineBorder(
					new Color(139, 144, 151), 1));
		}

		// Set up column headers
		final JViewport columnHeader = new HeaderViewport(this);
		columnHeader.setView(table.getTableHeader());
		scrollPane.setColumnHeader(columnHeader);

		// Create upper portion of dual pane
		this.dualPaneMode = (null == source) || source.supportsDualPane();

		if (dualPaneMode) {
			this.rowIndex = new TimeScaleModel(0);

			// Create row header
			rowHeaderView = new TimelinePanel(this);
			rowHeaderTable = new RowHeaderTable(this);
			rowHeaderTable.initialize();
			rowHeaderTable.table = table;
			table.getSelectionModel().addListSelectionListener(e -> rowHeaderTable.repaint());

			if (SPVFrame.isFlatLook()) {
				rowHeaderTable.setBackground(Color.WHITE);
			}

			// Create viewport for rowHeaderView
			final JViewport rowHeader = new JViewport();
			rowHeader.setView(rowHeaderView);

			// Scroll pane for the row header table, sharing the vertical
			// scroll bar of the main table.
			final JScrollPane timeScrollPane = new JScrollPane(
					getRowHeaderTable());
			scrollPane.getVerticalScrollBar().addAdjustmentListener(
					new ScrollSyncListener(this));
			scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
			timeScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

			timeScrollPane.setColumnHeader(rowHeader);

			timeScrollPane.setVerticalScrollBar(scrollPane.getVerticalScrollBar());
			timeScrollPane.getHorizontalScrollBar().setUnitIncrement(20);

			// Listen for resizes of the header viewport
			rowHeader.addComponentListener(this);

			// Create split pane for scroll panels
			splitPane = new JSplitPane(
					JSplitPane.HORIZONTAL_SPLIT, scrollPane, timeScrollPane);
			if (!SPVFrame.isFlatLook()) {
				splitPane.setBorder(BorderFactory.createEtchedBorder());
			} else {
				splitPane.setBorder(BorderFactory.createEmptyBorder());
				timeScrollPane.setBorder(BorderFactory.createLineBorder(
						new Color(139, 144, 151), 1));
			}

			splitPane.setResizeWeight(0.5);
			final int split = UserSettings.getDividerLocation().getValue();
			splitPane.setDividerLocation(split);
		} else {
			scrollPane.setHorizontalScrollBarPolicy((ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS));
			scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			splitPane = null;
		}
	}

	/**
	 * Create table
	 * 
	 */
	private void createTable() {
		this.table = new EventTable();

		this.model = (RecordTableModel) table.getModel();

		table.getColumnModel().addColumnModelListener(model);

        table.setCellSelectionEnabled(true);
        table.setColumnSelectionAllowed(true);
		table.setRowSelectionAllowed(true);

		final JTableHeader tableHeader = table.getTableHeader();
		tableHeader.setReorderingAllowed(true);

		// Listen for mouse actions and keyboard input.
        mouseHandler = new RowMouseListener(this);
		table.addMouseMotionListener(mouseHandler);
		table.addMouseListener(mouseHandler);
		tableHeader.addMouseListener(mouseHandler);
		table.addComponentListener(this);
		table.addKeyListener(this);
		table.getActionMap().put(javax.swing.TransferHandler.getCopyAction().getValue(Action.NAME), new CopyAction(this));
	}

	/**
	 * Load the data into the table dataModel.
	 * 
	 * @param dataController
	 *            the data controller object
	 * @throws OutOfMemoryError
	 * @throws Exception
	 */
	public void loadData(final DataController dataController) throws OutOfMemoryError,
			Exception {
		model.load(dataController, false, this.rowFilter);

		if (dualPaneMode) {
			// Set the range of valid time values for the limits of the
			// viewable range.
			Date startDate = dataController.getStartDate();
			Date endDate = dataController.getEndDate();
			this.rowIndex.setRange(startDate, endDate);
			this.dateRange = new DateRange(dataController.getStartDate(), dataController
					.getEndDate());
		}

		this.rowFilter.refreshFilterValues();

		// Set initialized flag
		this.initialized = true;
	}

	/**
	 * Creates columns in the table. Call after columns pref is set up.
	 */
	public void addColumns() {
		if ((null != source) && (!populated)) {
            	this.populated = true;
            	table.clearColumns();

				for (Column col : (LinkedList<Column>) (LinkedList) source.getColumnLayout().getColumns()) {
					int colId = col.getId();
					if (colId != -1 && AppUtils.isNotHidden(colId))
					{
						table.addColumn(col);
					} else {
						MessageDialogs.logInfo(stringTable[22] + col.getName());
					}
				}
            }
	}

	/**
	 * Get the current zoom level of the time scale
	 * 
	 * @return int
	 */
	@Override
    public int getZoomLevel() {
		return this.rowIndex.getLevel();
	}

	/**
	 * @param toStored
	 *            When set, clears the stored layout flag, since a column has been
	 *            dragged.
	 * 
	 */
	public void saveColumnLayout(boolean toStored) {
		if ((!SPVFrame.isLayoutLocked()) && (toStored)) {
			UserSettings.getLayoutStoredFlag().setValue(false);
		}

		final int columnCount = table.getColumnCount();
		if (columnCount > 0) {
			final ArrayList mapped = new ArrayList<Integer>();
			final ArrayList widths = new ArrayList<Integer>();
			final TableColumnModel columnModel = table
					.getColumnModel();
			for (int column = 0; column < columnCount; ++column) {
				final int index = table
						.convertColumnIndexToModel(column);
				final int width = columnModel.getColumn(column).getWidth();
				mapped.add(Integer.valueOf(index));
				widths.add(Integer.valueOf(width));
			}
			// Save column choices to settings.
			UserSettings.getColumnOrder()
					.setValue(mapped);
			UserSettings.getColumnWidths()
					.setValue(widths);
		}
	}

	/**
	 * Retrieve the JTable from the panel
	 * 
	 * @return JTable
	 */
	public JTable getTable() {
		return table;
	}

	/**
	 * Get the split pane, or the scroll pane when not in dual-pane view
	 * 
	 * @return JComponent
	 */
	@Override
    public JComponent getComponent() {
		return (splitPane != null ? splitPane : scrollPane);
	}

	/**
	 * Get the rowHeaderView object
	 * 
	 * @return TimelinePanel
	 */
	public TimelinePanel getRowHeaderView() {
		return rowHeaderView;
	}

	/**
	 * Get the row header table
	 * 
	 * @return RowHeaderTable
	 */
	public RowHeaderTable getRowHeaderTable() {
		return rowHeaderTable;
	}

	/**
	 * Return the row index
	 * 
	 * @return TimeScaleModel
	 */
	public TimeScaleModel getRowIndex() {
		return rowIndex;
	}

	/**
	 * Repaint the panel
	 * 
	 */
	public void refresh(boolean forcePaint) {
		if (!initialized) {
			return;
		}
		SPVFrame.pushWaitCursor();

		// Fall back to the full date range when none is set
		if (null == dateRange) {
			dateRange = new DateRange(DateLimits.getEarliest(), DateLimits
					.getLatest());
		}

		table.revalidate();

		if (dualPaneMode) {
			rowHeaderView.refresh();

			this.rowIndex
					.setRange(dateRange.getStart(), dateRange.getEnd());

			if (rowHeaderTable != null) {
				if (forcePaint) {
					rowHeaderTable.setForceRepaint(true);
				}

				rowHeaderTable.refresh();
			}
		}

		SPVFrame.resetCursor(true);
	}

	/**
	 * Move to previous record container
	 * 
	 */
	protected void selectPrevious() {
		rowIndex.zoomIn();
	}

	/**
	 * Move to next record container
	 * 
	 */
	protected void selectNext() {
		rowIndex.zoomOut();
	}

	/**
	 * Set the zoom level of the time scale
	 * 
	 * @param index
	 *            int
	 */
	@Override
    public void setZoomLevel(int index) {
		rowIndex.setLevel(index);
	}

	/**
	 * Refresh display as we navigate the stream of records
	 */
	@Override
    public void navigate(boolean next) {
		int count = getZoomLevel();
		if (next) {
			if (count == 0) {
				return;
			}

			selectNext();
			refresh(true);
			return;
		}
		if (count == 4) {
			return;
		}
		selectPrevious();

		refresh(true);
	}

	/**
	 * Apply the current filter
	 * 
	 */
	@Override
    public void applyFilter(boolean dateFilterChanged, DateFilterToolBar filter) {

        if (table.getActivityList().getCheckedRows() != null) {
            table.getActivityList().getCheckedRows().reset();
		}

		table.applyFilter(dateFilterChanged, filter);

		/*
		 * Notify the table model that data has changed, it may now have more or
		 * less rows (and the previously selected record may have been removed)
		 */
		table.tableChanged(new TableModelEvent(this.model));

		updateDateRange();

		refresh(true);
	}

	/* Update the range of time slider dates */
	private void updateDateRange() {
		// Do we have data to show?
		if ((table == null) || (table.getActivityList() == null)
				|| (table.getActivityList().getCheckedRows() == null)
				|| (table.getActivityList().getCheckedRows().getStartDate() == null)
				|| (table.getActivityList().getCheckedRows().getStartDate() == null)) {
			return;
		}

		Date start = table.getActivityList().getCheckedRows().getStartDate();
		Date end = table.getActivityList().getCheckedRows().getEndDate();

		/*
		 * Missing dates are replaced with now.
		 */
		if (start == null) {
			start = new Date();
		}

		if (end == null) {
			end = new Date();
		}

		this.dateRange = new DateRange(start, end);
	}

	/**
	 * select all table rows
	 * 
	 */
	@Override
    public void selectAll() {
		table.selectAll();
	}

	/**
	 * Copies the selected cells to the clipboard
	 * 
	 */
	@Override
    public void copySelection() {
		DataTablePanel.copyToClipboard(table);
	}

	/**
	 * Called by context menu and copy event.
	 *
	 */
	public static void copyToClipboard(EventTable tbl) {

		RecordTableModel model = tbl.getActivityList();
		StringBuffer sb = new StringBuffer();
		// Loop through selection.
		int numCols = tbl.getSelectedColumnCount();
		int numRows = tbl.getSelectedRowCount();

		if (numRows == 0 || numCols == 0) {
			MessageDialogs.showMessage(20, stringTable[5]);
			return;
		}

		int[] rowsSelected = tbl.getSelectedRows();
		int[] colsSelected = tbl.getSelectedColumns();
		if (!((numRows - 1 == rowsSelected[rowsSelected.length - 1]
				- rowsSelected[0]) && (numRows == rowsSelected.length)
				&& (numCols - 1 == colsSelected[colsSelected.length - 1]
						- colsSelected[0]) && (numCols == colsSelected.length))) {
            MessageDialogs.showMessage(20, stringTable[6]);
			return;
		}

        for (int row = 0; row < numRows; row++) {
			for (int col = 0; col < numCols; col++) {
				int viewColumn = tbl.convertColumnIndexToModel(colsSelected[col]);
				Object value = model.getValueAt(rowsSelected[row], viewColumn);

				if (viewColumn == 1) {
					// Indent the row by its folder depth.
					int rowIdx = model.toModelRow(rowsSelected[row]);

					// Retrieve the folder depth
					Integer val = (Integer) model.getCellValue(
							rowIdx, 8);

					// Determine the number of indents to append
					int tabs = (val == null) ? 0 : val;

					for (int tabIter = 1; tabIter < tabs; tabIter++) {
						sb.append(stringTable[4].isEmpty() ? HtmlWriter.indent(false) : stringTable[4]);
					}
				} else if (value instanceof Date) {
                    // Format date as it is displayed.
                    String dateFormat = UserSettings.formatType().getValue();
                    SimpleDateFormat formatter = new SimpleDateFormat(DateFormatter.usablePattern(dateFormat));
                    value = formatter.format((Date)value);
                }

                if (value == null) {
					sb.append(EMPTY);
				} else {
					sb.append(value);
				}

				if (col < numCols - 1) {
					sb.append(TAB);
				}
			}
            sb.append("\n");
		}

		// Set data buffer to clipboard
        StringSelection securitySafeStr = new StringSelection(sb.toString());
        Toolkit toolKit = Toolkit.getDefaultToolkit();
        java.awt.datatransfer.Clipboard clpbrd = toolKit.getSystemClipboard();
        clpbrd.setContents(securitySafeStr, securitySafeStr);
	}

	@Override
    public void componentResized(final ComponentEvent e) {
		if (SPVFrame.layoutMonitor.isEnabled()) {
			SPVFrame.layoutMonitor.resized();

			if (!UserSettings
            		.getLayoutStoredFlag().getValue()) {
				saveColumnLayout(false);
			}
		}
	}

	@Override
    public void componentHidden(final ComponentEvent e) {
	}

	@Override
    public void componentMoved(final ComponentEvent e) {
		if (SPVFrame.layoutMonitor.isEnabled()) {
			SPVFrame.layoutMonitor.moved();
		}
	}

	@Override
    public void componentShown(final ComponentEvent e) {
	}

	/**
	 * Action to export the contents of the table to an HTML or text file.
	 * 
	 */
	@Override
    public void exportFile(int format) {
		FileOutputStream fOutput = ExportFileChooser
				.open(format);

		// Return if no output file was chosen
		if (null == fOutput) {
			return;
		}

		switch (format) {
		case 0: // HTML
			writeHtmlTable(fOutput, table);
			break;
		case 1: // text
			writeTextTable(fOutput, table);
			break;
		default:
            MessageDialogs.showError(Translator
                    .getString(stringTable[8]));
			return;
		}
		try {
			fOutput.close();
		} catch (IOException ioe) {
			MessageDialogs.showError(Translator
                    .getString(stringTable[7])
					+ ioe.toString());
		}
	}

	/**
	 * Write the data table view contents to an HTML file.
	 * 
	 * @param fOutput
	 * @param tbl
	 */
	private void writeHtmlTable(FileOutputStream fOutput, EventTable tbl) {
		RecordTableModel model = tbl.getActivityList();
		// Create a PrintStream to do the writing
		final PrintStream stream = new PrintStream(fOutput);

		stream.println(stringTable[20]);
		stream.println(HtmlWriter.begin());
        {
            // Print Headers
            StringBuffer headerBuf = new StringBuffer();
            for (int iCol = 0; iCol < tbl.getColumnCount(); iCol++) {

                int tableModelCol = tbl.convertColumnIndexToModel(iCol);

                final Column colDef = getColumnDef(tableModelCol);
                String headerVal = colDef.getName();
                headerBuf.append(stringTable[18]).append(
                        HtmlWriter.headerCell(headerVal)).append(stringTable[17]);
            }
            stream.println(HtmlWriter.rowStart() + headerBuf + HtmlWriter.rowEnd());
        }

		for (int iRow = 0; iRow < tbl.getRowCount(); iRow++) {
            int tableModelRow = model.toModelRow(iRow);
            Integer indent = (Integer) model.getCellValue(tableModelRow, 8);
            Integer indentInt = indent == null ? 0 : (indent.intValue() - 1);
            boolean isFolder = model.hasText(tableModelRow, 7);

			stream.print(stringTable[21]);
			stream.print(HtmlWriter.rowStart());
			for (int iCol = 0; iCol < tbl.getColumnCount(); iCol++) {
				int tableModelCol = tbl.convertColumnIndexToModel(iCol);
				Object underlieVal = tbl.getValueAt(iRow, iCol);
				String tableVal;
				if (underlieVal == null) {
					tableVal = stringTable[1];
				} else {
					tableVal = underlieVal.toString();
					if(tableVal.length() == 0) {
                        tableVal = stringTable[1];
					} else {
						// Strip embedded quotes.
						tableVal = tableVal.replace('\"', '\'');
					}
				}
                String formattedVal = formatCell(tableModelCol, indentInt, underlieVal, tableVal, FORMAT_HTML);

				Column colDef = getColumnDef(tableModelCol);
				int align;
				switch (colDef.getType()) {
				case NUMBER:
					align = 1;
					break;
				case TEXT:
					align = 2;
					break;
				default:
					align = 3;
					break;
				}
				stream.print(HtmlWriter.cell(formattedVal, isFolder, align));
			}
			stream.print(HtmlWriter.rowEnd());
			stream.print(stringTable[19]);
            stream.println("");
		}
		stream.println(HtmlWriter.end());
		stream.println(stringTable[16]);
		stream.close();
	}

	private static final int FORMAT_TEXT = 1;
	private static final int FORMAT_HTML = 0;

	/**
	 * Write the data table view contents to a text file.
	 * 
	 * @param fOutput
	 * @param tbl
	 */
	private void writeTextTable(FileOutputStream fOutput, EventTable tbl) {
		RecordTableModel model = tbl.getActivityList();

		// Create a PrintStream to do the writing
		final PrintStream stream = new PrintStream(fOutput);

		// Print Headers
        StringBuffer headerBuf = new StringBuffer();
        for (int iCol = 0; iCol < tbl.getColumnCount(); iCol++) {

            int tableModelCol = tbl.convertColumnIndexToModel(iCol);

			headerBuf.append(EMPTY);
			Column colDef = getColumnDef(tableModelCol);
			String headerVal = colDef.getName();
            headerBuf.append(headerVal);
            headerBuf.append(EMPTY);
            headerBuf.append(iCol < tbl.getColumnCount() - 1 ? TAB : EMPTY);

		}
		stream.println(headerBuf.toString());

		for (int iRow = 0; iRow < tbl.getRowCount(); iRow++) {
			int tableModelRow = model.toModelRow(iRow);
			Integer indentInt;
			try {
                indentInt = (Integer) model.getCellValue(tableModelRow, 8);
                indentInt = indentInt - 1;
            } catch (NullPointerException e) {
                indentInt = 0;
			}

			for (int iCol = 0; iCol < tbl.getColumnCount(); iCol++) {
				int tableModelCol = tbl.convertColumnIndexToModel(iCol);
				Object underlieVal = tbl.getValueAt(iRow, iCol);
				String tableVal;
				if (underlieVal == null) {
					tableVal = EMPTY;
				} else {

					tableVal = underlieVal.toString();

					// Strip embedded quotes, just in case
					tableVal = tableVal.replace('\"', '\'');
				}

                String formattedVal = formatCell(tableModelCol, indentInt, underlieVal, tableVal, FORMAT_TEXT);
				stream.print(EMPTY + formattedVal
                        + EMPTY);
				if (iCol < tbl.getColumnCount() - 1) {
					stream.print(TAB);
				}
			}
			stream.println("");
		}
		stream.close();
	}

    private static String formatCell(int tableModelCol, int indentInt, Object underlieVal, String tableVal, int type) {
		String preVal;
		String nullDateVal;
		switch (type) {
		case FORMAT_HTML:
			preVal = stringTable[0].isEmpty() ? HtmlWriter.indent(true) : stringTable[0];
			nullDateVal = stringTable[1];
			break;
		default:
			preVal = stringTable[2].isEmpty() ? HtmlWriter.indent(false) : stringTable[2];
			nullDateVal = " ";
			break;
		}

		// Indent text columns, format date columns.
        com.brabeza.ColumnInfo colType = com.brabeza.ColumnInfo.forColumn(tableModelCol);
		switch (colType.getType()) {
		case TEXT:
            StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < indentInt; i++) {
                buffer.append(preVal);
			}
            tableVal = buffer.toString() + tableVal;
			break;
		case DATE:
            String dateFormat = UserSettings.formatType().getValue();
            SimpleDateFormat formatter = new SimpleDateFormat(DateFormatter.usablePattern(dateFormat));
			// Special case - date field - use the formatted value
            tableVal = underlieVal == null ? nullDateVal : underlieVal instanceof Date ? formatter.format(underlieVal) : tableVal;
			break;
		default:
			break;

		}

		return tableVal;
	}

	/**
	 * Return the current filter
	 * 
	 * @return ft
	 */
	@Override
    public DateFilterToolBar getFilter() {
		return this.rowFilter;
	}

	/**
	 * Pass the time slider value to the model
	 * 
	 */
	@Override
    public void setSelectedIndex(int timeSliderValue) {
        model.setSelectedIndex(timeSliderValue);
        rebuildRowMapAndRefresh();
	}

	/**
	 * Set the index to the selected object
	 * 
	 * @param obj
	 *            Object
	 */
	@Override
    public void setSelectedRecord(Object obj) {

        this.model.setSelectedRecord(obj);
        rebuildRowMapAndRefresh();
	}

	/**
	 * Get the current index
	 * 
	 * @return int
	 */
	@Override
    public int getSelectedIndex() {
		return this.model.getSelectedIndex();
	}

	/**
	 * Get the current containerItem
	 * 
	 * @return EventRecord
	 */
	@Override
    public Account getSelectedRecord() {
		return this.model.getSelectedRecord();
	}

	/**
	 * Get the current selection EventRecord and refresh the panels
	 * 
	 * @return EventRecord
	 */
	@Override
    public Account previousRecord() {
		final Account account = this.model.previousRecord();
        rebuildRowMapAndRefresh();

		return account;
	}

	/**
	 * Get the next selection and refresh the panels
	 * 
	 * @return EventRecord
	 */
	@Override
    public Account nextRecord() {

        final Account account = this.model.nextRecord();
        rebuildRowMapAndRefresh();

        return account;
	}

	/**
	 * Return if the object index can be changed
	 * 
	 * @return boolean
	 */
	@Override
    public boolean isSelectable() {
		return true;
	}

    private void rebuildRowMapAndRefresh() {

        // Scroll to the model's pending row later on the event thread
        int row = model.selectedViewIndex();
        if (row != -1) {
            SwingUtilities.invokeLater(new ScrollToRowTask(this, row));
        }
    }

	/**
	 * Select an entry
	 * 
	 * @param entry
	 *            EventRecord
	 */
	@Override
    public void selectEntry(Account entry) {
		final int row = model.indexOfId(entry.getId());

		applyFilter(false, this.rowFilter);
		table.changeSelection(model.viewIndexOf(row), table.convertColumnIndexToView(1),
				false, false);

		this.model.setSelectedRecord((Object) entry);

		SPVFrame.notifySubPanels((SelectionModel) this);
	}

	/**
	 * Retrieve the RecordTableModel referenced by this panel/tab.
	 * 
	 * @return RecordTableModel
	 */
	@Override
    public RecordTableModel getModel() {
		return this.model;
	}

	/**
	 * Retrieve the table view referenced by this panel/tab.
	 * 
	 * @return EventTable
	 */
	@Override
	public EventTable getTableView() {
		return this.table;
	}

	/**
	 * Select the given entry and switch the view to it
	 * 
	 * @param selection
	 *            EventRecord
	 */
	@Override
    public void openRecord(Account selection) {

		this.setSelectedRecord(selection);

		SPVFrame.switchView(5,
				new TabSelection(this, this.getSelectedIndex()));
	}

	@Override
	public boolean showContextMenu(MouseEvent mouseEvent) {
        lastClickPoint = mouseEvent.getPoint();

		int mouseClickColumn = table.columnAtPoint(lastClickPoint);

		if ((mouseClickColumn < 0)
				|| (mouseClickColumn > table.getColumnCount())) {
			return true;
		}

		int mouseClickColumnIndex = table
				.convertColumnIndexToModel(mouseClickColumn);

		/* JPOPUPMENU - TABLE/HEADER */
		if (popupMenu == null) {

			/* Create pop up menu. */
			popupMenu = new JPopupMenu();

		}

		if (popupMenu.isVisible()) {
			return true;
		}
		popupMenu.removeAll();

		// //////////////////////////////
		// Start 1st block in pop up menu
		// JMENUITEM - TABLE HEADER
		// //////////////////////////////
		hideColumnAction = new HideColumnAction(this, Translator
                .getString(stringTable[13]),
				mouseClickColumn);
		popupMenu.add(hideColumnAction);

		selectColumnAction = new SelectColumnAction(this,
				Translator.getString(stringTable[11]),
				mouseClickColumnIndex);

		popupMenu.add(selectColumnAction);

		if (ValueSelectionDialog.isReservedCode(mouseClickColumnIndex)) {
			popupMenu.addSeparator();
			final SelectionHandler handler = ValueSelectionDialog.getHandler();

			final AddColumnLinkAction firstTableAction = new AddColumnLinkAction(this,
                    Translator.getString(stringTable[10]),
					mouseClickColumnIndex, handler);

			fifthMenuItem = new JMenuItem(firstTableAction);
			popupMenu.add(fifthMenuItem);

			if (handler.getLink(mouseClickColumnIndex) != null) {
				final RemoveColumnLinkAction secondTableAction = new RemoveColumnLinkAction(
						this, Translator.getString(stringTable[12]),
						handler, mouseClickColumnIndex);

				sixthMenuItem = new JMenuItem(secondTableAction);
				popupMenu.add(sixthMenuItem);
			}

			if (handler.size() > 0) {
				final ClearColumnLinksAction tableAction = new ClearColumnLinksAction(this,
						Translator.getString(stringTable[14]),
						handler);

				seventhMenuItem = new JMenuItem(tableAction);
				popupMenu.add(seventhMenuItem);
			}
		}
		// ////////////////////////////
		// Start 2nd block in pop up menu
		// ////////////////////////////
		if ((SPVFrame.hasToolsMenu())) {
			popupMenu.addSeparator();
			try {
                extraMenu = SPVFrame.getMenuItems()
                        .createToolsMenu();
			} catch (NullPointerException np) {
				MessageDialogs.showError(np.getMessage());
				np.printStackTrace();
			}
			popupMenu.add(extraMenu);
		}

		// ////////////////////////////
		// Start 3rd block in pop up menu - notes
		// ////////////////////////////

		int rowIndex = model.toModelRow(this.getTableView().rowAtPoint(lastClickPoint));
		EventRecord entry = (mouseEvent.getSource() == table) ? this.model.getRecord(rowIndex) : null;

		Vector notes = null;
		if (entry != null) {
            notes = AnnotationsUtils.getAnnotations(entry.getTask().getUniqueID().intValue());
		}
		final Annotation note = (notes != null) && (notes.size() > 0) ? (Annotation) notes
				.get(0)
				: null;

		String menuText = (note == null) ? Translator.getString(stringTable[9]) :
				Translator.getString(stringTable[15]);

		final AnnotationAction ec = new AnnotationAction(this,
				menuText, entry, note);

		popupMenu.addSeparator();
		popupMenu.add(ec);

		/*
		 * Show the menu at the mouse location, on the component that
		 * produced the event.
		 */
		popupMenu.show((Component) mouseEvent.getSource(), lastClickPoint.x,
				lastClickPoint.y);
		return (true);
	}

	@Override
    public boolean handleMouseDrag(MouseEvent mouseEvent) {
		return false;
	}

	@Override
    public boolean handleMouseRelease(MouseEvent mouseEvent) {
		return false;
	}

	/**
	 * Notify the table model that data has changed and redraw the view.
	 */
	private void fireTableChanged() {
        table.tableChanged(new TableModelEvent(model));

	    if (dualPaneMode && rowHeaderTable != null) {
	        refresh(true);
        }
	}

	/**
	 * Clear the data from the table dataModel and refresh the view.
	 */
	public void clearModel() {
        model.clearSelection();
	    table.revalidate();
	    refresh(true);
	}

    /**
     * Refresh the table with backing data.
     */
    public void refreshModel() {
        model.selectAll();
        table.revalidate();
        refresh(true);
    }

	/**
	 * Handle the enter key and the '+' and '-' keys
	 * 
	 * @param evt
	 *            KeyEvent
	 */
	@Override
    public void keyPressed(KeyEvent evt) {
		if (getTable().getSelectedRowCount() != 1) {
			return;
		}
        int selectedRow = model.toModelRow(
				getTable().getSelectedRow());
		switch (evt.getKeyCode()) {
		case KeyEvent.VK_ENTER:
			if (SPVFrame.isDetailEnabled()) {
				int columnIndex = table
						.convertColumnIndexToModel(getTable().getSelectedColumn());

                CellActions.handleCellAction(model, selectedRow, columnIndex, this,
						searchText);
			}
			evt.consume();
			break;
		default:
			break;
		}

		char ch = evt.getKeyChar();
		switch (ch) {
		case '+':
			toggleSelection(selectedRow, true, evt);
			break;
		case '-':
			toggleSelection(selectedRow, false, evt);
			break;
		}
	}

	private void toggleSelection(int selectedRow, boolean value, KeyEvent evt) {
		if (model.isExpandable(selectedRow)
						&& (!model.isRowEnabled(selectedRow) == value)) {
			if (CellActions.toggleRecordSelection(this.model, table, getTable().getSelectedRow(),
									getTable().getSelectedColumn())) {

                selectEntry(model.getRecord(selectedRow));
				evt.consume();
			}
		}
	}

	@Override
    public void keyReleased(KeyEvent event) {
	}

	@Override
    public void keyTyped(KeyEvent event) {
	}

	// Marks the time in the row header; when update is set, scrolls the table
	// so the matching row is centered and selects it shortly after.
    @Override
    public void scrollToRow(Integer time, boolean update) {
        if (dualPaneMode) {

			rowHeaderTable.setMarker(time);

		if (update) {

                double height = table.getVisibleRect().getHeight();
                double visibleRows = height / table.getRowHeight();

                int eventIndex = model.indexOfId(time);
                int selectedRow = model.viewIndexOf(eventIndex);
                int eventTableIndex = (int) (selectedRow - visibleRows / 2.0);

			int tableIndex = Math.max(eventTableIndex, 0);

            Rectangle rectangle = table.getCellRect(tableIndex, 0, true);
            rectangle.setSize(0, (int) height);
            table.scrollRectToVisible(rectangle);

			if (selectedRow != -1) {
				TimerTask task = new SelectRowTask(this,
                                selectedRow);
				Timer timer = new Timer(true);
				timer.schedule(task, 99L);
			}
		}
	}
	}

    public String getSourceName() {
		return source.getName();
	}

	/**
	 * Retrieves the source of the data displayed in this tab.
	 * 
	 * @return TableLayout
	 */
	@Override
    public com.brabeza.TableLayout getSource() {
		return this.source;
	}

	/**
	 * Indicate whether the tab panel content is in dual-pane view.
	 * 
	 * @return boolean value
	 */
	public boolean isDualPane() {
		return dualPaneMode;
	}

	/**
	 * Restores table column configuration from settings.
	 */
	private void restoreColumnLayout() {

		// Restore explicit column layout from configuration file.
		final ArrayList savedMapping = UserSettings.getColumnOrder().getValue();
		final ArrayList savedSizes = UserSettings.getColumnWidths().getValue();

        for (int i = 0; i < savedMapping.size(); i++) {

            int key = ((Integer) savedMapping.get(i)).intValue();
            int width = ((Integer) savedSizes.get(i)).intValue();
            Column colDef = model.getColumn(key);
            colDef.setWidth(width);
            table.addColumn(colDef);
        }
    }

	/**
	 * Called from case view, to reload filtered data.
	 * 
	 * @param dataCtrl
	 *            DataController
	 * @throws OutOfMemoryError
	 * @throws Exception
	 */
	@Override
    public void load(com.brabeza.Dataset dataCtrl) throws OutOfMemoryError,
			Exception {
		/* Remove the current columns */
		table.clearColumns();

		/* Set up columns per current view configuration */
		restoreColumnLayout();

		/* Perform initial refresh in current view configuration */
		loadData((DataController) dataCtrl);
		setSearchText(new File(dataCtrl.getFilePath()).getAbsoluteFile().getParent());
	}

	/**
	 * Shows the given record: selects its row.
	 */
	@Override
	public void handleEvent(Account entry) {
		selectEntry(entry);
	}

	@Override
	public com.brabeza.CellStyles getCellStyles() {
		return null;
	}

	@Override
	public RecordTableModel getTableModel() {
		return model;
	}

	/**
	 * Shows what switchView was given: a task selects its row, a filter preset goes to the filter bar.
	 */
	@Override
	public void open(Object payload) {
		if (payload instanceof Account) {
			handleEvent((Account) payload);
		} else if (payload instanceof FilterPreset) {
			rowFilter.loadFilter((FilterPreset) payload);
		}
	}

	/**
	 * 
	 * @param colId
	 *            - int column id
	 * @return ColumnDef
	 */
	private Column getColumnDef(int colId) {
		Column colDef = (null == source) ? null : source.getColumnDef(colId);
		if (colDef == null) {
			colDef = model.getColumn(colId);
		}
		return colDef;
	}

	// Accessors used by the helper classes of this panel.
	static com.brabeza.TableLayout sourceOf(DataTablePanel panel) {
		return panel.source;
	}

	static Column columnDefOf(DataTablePanel panel, int colId) {
		return panel.getColumnDef(colId);
	}

	static void notifyTableChanged(DataTablePanel panel) {
		panel.fireTableChanged();
	}


    public static int branchFlag;

    static {
        // Decode the masked string constants.
        String[] masked = {
                "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", ""
        };
        for (int index = 0; index < masked.length; index++) {
            char[] charArr = masked[index].toCharArray();
            for (int pos = 0; pos < charArr.length; pos++) {
                int key;
                switch (pos % 5) {
                case 0:
                    key = 121;
                    break;
                case 1:
                    key = 50;
                    break;
                case 2:
                    key = 22;
                    break;
                case 3:
                    key = 2;
                    break;
                default:
                    key = 56;
                    break;
                }
                charArr[pos] = (char) (charArr[pos] ^ key);
            }
            stringTable[index] = new String(charArr).intern();
        }
    }
}
