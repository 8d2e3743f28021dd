/*
 * Lists the open document's tasks that start, end or are in progress in a period around a chosen
 * date, one table per tab, under a date label and a period combo. A single instance is kept in
 * static fields. getInstance creates it; initialize takes the date and scale from InitData and
 * builds the layout on the first call; every later call only refreshes the three tables. A refresh
 * rebuilds each table's columns from the saved order, reloads it from the open document and
 * narrows it through its filter row. While a table is being filled, state names it so that filter
 * calls reach it.
 */
package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Set;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import com.brabeza.Account;
import com.brabeza.CellStyles;
import com.brabeza.Column;
import com.brabeza.ColumnInfo;

@SuppressWarnings("unchecked")
public class DateViewPanel extends JPanel implements PanelHost, ContentTab, MouseHandler, RecordNavigator {
	/**
	 * Filled by the static block. Index 0 is the message for a missing instance; 1 to 3 are the
	 * ending, starting and in-progress titles; 4 to 8 are the period combo items; 9 and 11 are
	 * format setting names; 10, 12 and 13 are date patterns.
	 */
	private static final String[] strings;
	private static DateViewPanel instance = null;

	/**
	 * The date handed, with the period options, to each filter row; updateTables reads it, so load
	 * skips refreshing while it is null.
	 */
	private static Date date = null;
	/**
	 * The period whose starting, ending and in-progress options a refresh applies; initialize sets
	 * it only before the combo exists, and setScale sets it afterwards.
	 */
	private static DatePeriod scale = DatePeriod.DAY;

	private static DetailController controller = null;

	private static JTabbedPane tabs = null;
	private static JLabel dateLabel = null;
	private static JComboBox comboBox = null;
	private static BasePanel toolbar = null;
	private static EventTable startingTable = null;
	private static DateFilterToolBar startingRow = null;
	private static EventTable endingTable = null;
	private static DateFilterToolBar endingRow = null;
	private static EventTable inProgressTable = null;
	private static DateFilterToolBar inProgressRow = null;
	static int width = 2000;
	static int defaultHeight = 500;
	static final Dimension defaultSize = new Dimension(width, 450);
	/**
	 * Height of the table panels: a third of the frame height, minus 75. It is set by buildLayout
	 * before the tables are built.
	 */
	static int tableHeight = 0;
	/**
	 * NONE except during updateTables, when it names the table currently being filled.
	 */
	static DateViewTable state = DateViewTable.NONE;
	public static boolean stopFlag;

	static {
		// Each character is XORed with a key chosen by its index modulo 5, so index 6 uses key
		// 104; each result is interned and kept in strings.
		String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
		String[] decoded = new String[14];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			int start = 0;
			while (start < chars.length) {
				char masked = chars[start];
				int offset;
				switch (start % 5) {
					case 0:
						offset = 36;
						break;
					case 1:
						offset = 104;
						break;
					case 2:
						offset = 24;
						break;
					case 3:
						offset = 111;
						break;
					default:
						offset = 37;
						break;
				}
				chars[start] = (char) (masked ^ offset);
				start++;
			}
			decoded[index] = new String(chars).intern();
		}
		strings = decoded;
	}

	private DateViewPanel() {
		// singleton
	}

	/**
	 * Creates the instance on the first call; initialize and the layout code depend on it
	 * existing.
	 */
	public static DateViewPanel getInstance() {
		if (instance == null) {
			instance = new DateViewPanel();
		}
		return instance;
	}

	/**
	 * Throws when getInstance has not been called. The date is always replaced, but the scale is
	 * taken only before the combo exists, so after the first build the combo's choice is kept.
	 */
	public static void initialize(InitData initData) throws Exception {
		if (instance == null) {
			throw new Exception(strings[0]);
		}
		DateViewPanel.date = initData.date;
		if (comboBox == null) {
			scale = initData.scale;
		}
		buildLayout();
	}

	/**
	 * For a frame 900 high, the panel is 300 high, tableHeight is 225 and the tabs get 275.
	 * Components are built only on the first call, guarded by toolbar, and every call ends with a
	 * refresh.
	 */
	private static void buildLayout() {
		int panelHeight = instance.computeHeight();
		tableHeight = panelHeight - 25 - 50;
		if (toolbar == null) {
			// toolbar
			toolbar = new BasePanel(new Dimension(width, 32), FlowLayout.LEFT, 5);
			toolbar.setAlignmentX(0f);
			dateLabel = new JLabel();
			dateLabel.setFont(new Font(AppUtils.getFont().getName(), Font.PLAIN, 18));
			Dimension dateSize = new Dimension(110, 22);
			dateLabel.setMinimumSize(dateSize);
			dateLabel.setMaximumSize(dateSize);
			String[] items = new String[]{
				Translator.getString(strings[6]),
				Translator.getString(strings[4]),
				Translator.getString(strings[7]),
				Translator.getString(strings[8]),
				Translator.getString(strings[5])
			};
			comboBox = new JComboBox<>(ComboItem.wrap(java.util.Arrays.asList(items)));
			comboBox.setMinimumSize(comboBox.getPreferredSize());
			comboBox.setMaximumSize(comboBox.getPreferredSize());
			comboBox.addActionListener(new ScaleComboListener());
			// tabs
			tabs = new JTabbedPane();
			Dimension tabSize = new Dimension(width, instance.computeHeight() - 25);
			tabs.setMaximumSize(tabSize);
			tabs.setPreferredSize(tabSize);
			// Needs tabs and tableHeight set above, because it adds its panels to tabs at that
			// size.
			createTables();
			instance.setLayout(new BoxLayout(instance, BoxLayout.Y_AXIS));
			instance.add(toolbar);
			instance.add(Box.createVerticalStrut(15));
			tabs.setAlignmentX(0f);
			instance.add(tabs);
			controller = new DetailController(null);
		}
		updateTables();
	}

	/**
	 * Tabs are added in starting, ending, in-progress order, the order in which selectedTable maps
	 * indexes 0, 1 and 2. Each table gets its own mouse listener bound to this panel.
	 */
	private static void createTables() {
		Dimension dim = new Dimension(defaultSize.width, tableHeight);
		BasePanel startingPanel = new BasePanel(dim, BoxLayout.Y_AXIS, 5);
		BasePanel endingPanel = new BasePanel(dim, BoxLayout.Y_AXIS, 5);
		BasePanel inProgressPanel = new BasePanel(dim, BoxLayout.Y_AXIS, 5);
		// Starting Table
		startingTable = new EventTable(20);
		RowMouseListener startingListener = new RowMouseListener(instance);
		startingTable.addMouseMotionListener(startingListener);
		startingTable.addMouseListener(startingListener);
		// Ending Table
		endingTable = new EventTable(20);
		RowMouseListener endingListener = new RowMouseListener(instance);
		endingTable.addMouseMotionListener(endingListener);
		endingTable.addMouseListener(endingListener);
		// In Progress Table
		inProgressTable = new EventTable(20);
		RowMouseListener inProgressListener = new RowMouseListener(instance);
		inProgressTable.addMouseMotionListener(inProgressListener);
		inProgressTable.addMouseListener(inProgressListener);
		// Rows
		startingRow = new DateFilterToolBar(Translator.getString(strings[2]), instance, false);
		endingRow = new DateFilterToolBar(Translator.getString(strings[1]), instance, false);
		inProgressRow = new DateFilterToolBar(Translator.getString(strings[3]), instance, false);
		// Scroll Panes
		JScrollPane startingScroll = new JScrollPane(startingTable);
		JScrollPane endingScroll = new JScrollPane(endingTable);
		JScrollPane inProgressScroll = new JScrollPane(inProgressTable);
		// Layout
		addTableToPanel(startingTable, startingPanel, startingScroll);
		addTableToPanel(endingTable, endingPanel, endingScroll);
		addTableToPanel(inProgressTable, inProgressPanel, inProgressScroll);
		tabs.addTab(Translator.getString(strings[2]), startingPanel);
		tabs.addTab(Translator.getString(strings[1]), endingPanel);
		tabs.addTab(Translator.getString(strings[3]), inProgressPanel);
	}

	/**
	 * Removes column 0 until the model is empty, then adds one column per saved id. The
	 * LinkedHashSet keeps the first occurrence of each id in order, so a saved order of 3, 1, 3
	 * gives columns 3 and 1.
	 */
	private static void rebuildColumns(EventTable table) {
		boolean stopFlag = DateViewPanel.stopFlag;
		TableColumnModel model = table.getColumnModel();
		while (model.getColumnCount() > 0) {
			TableColumn c = model.getColumn(0);
			model.removeColumn(c);
			if (stopFlag) break;
		}
		Set<Integer> columns = new java.util.LinkedHashSet<Integer>(UserSettings.getColumnOrder().getValue());
		for (int i : columns) {
			table.addColumn(table.getActivityList().getColumn(i));
			if (stopFlag) break;
		}
	}

	private static void addTableToPanel(EventTable table, JPanel panel, JScrollPane scrollPane) {
		table.setCellSelectionEnabled(false);
		Dimension dim = new Dimension(defaultSize.width, tableHeight);
		// The table header goes into a fresh viewport set as the scroll pane's column header, and
		// the pane is capped at the shared width by tableHeight.
		JViewport westRowHeader = new JViewport();
		westRowHeader.setView(table.getTableHeader());
		scrollPane.setColumnHeader(westRowHeader);
		scrollPane.setMaximumSize(dim);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		panel.add(scrollPane);
	}

	/**
	 * Requires date to be set, because the calendar is built from it. The period chooses one
	 * option set for all three rows; QUARTER falls to the default branch.
	 */
	private static void updateTables() {
		boolean stopFlag = DateViewPanel.stopFlag;
		setLabelText(dateLabel, formatDate(date));
		refreshToolbar();
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(date);
		int startingOption;
		int endingOption;
		int inProgressOption;
		switch (scale) {
			case DAY:
				startingOption = DateFilterToolBar.DAY_STARTING;
				endingOption = DateFilterToolBar.DAY_ENDING;
				inProgressOption = DateFilterToolBar.DAY_IN_PROGRESS;
				if (!stopFlag) break;
			case WEEK:
				startingOption = DateFilterToolBar.WEEK_STARTING;
				endingOption = DateFilterToolBar.WEEK_ENDING;
				inProgressOption = DateFilterToolBar.WEEK_IN_PROGRESS;
				if (!stopFlag) break;
			case MONTH:
				startingOption = DateFilterToolBar.MONTH_STARTING;
				endingOption = DateFilterToolBar.MONTH_ENDING;
				inProgressOption = DateFilterToolBar.MONTH_IN_PROGRESS;
				if (!stopFlag) break;
			case YEAR:
				startingOption = DateFilterToolBar.YEAR_STARTING;
				endingOption = DateFilterToolBar.YEAR_ENDING;
				inProgressOption = DateFilterToolBar.YEAR_IN_PROGRESS;
				if (!stopFlag) break;
			default:
				startingOption = DateFilterToolBar.QUARTER_STARTING;
				endingOption = DateFilterToolBar.QUARTER_ENDING;
				inProgressOption = DateFilterToolBar.QUARTER_IN_PROGRESS;
				break;
		}
		// Each table is rebuilt, reloaded and filtered while state names it, so filter calls that
		// go through selectedTable reach that table. state returns to NONE after the third table.
		// An error skips the remaining tables and only prints its stack trace.
		try {
			state = DateViewTable.STARTING;
			rebuildColumns(startingTable);
			startingTable.getActivityList().load(SPVFrame.getDocument(), true, null);
			startingRow.applyDateRange(startingOption, cal);
			state = DateViewTable.ENDING;
			rebuildColumns(endingTable);
			endingTable.getActivityList().load(SPVFrame.getDocument(), true, null);
			endingRow.applyDateRange(endingOption, cal);
			state = DateViewTable.IN_PROGRESS;
			rebuildColumns(inProgressTable);
			inProgressTable.getActivityList().load(SPVFrame.getDocument(), true, null);
			inProgressRow.applyDateRange(inProgressOption, cal);
			state = DateViewTable.NONE;
		} catch (OutOfMemoryError err) {
			err.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private static void setLabelText(JLabel label, String s) {
		label.setText(s);
		label.setToolTipText(s);
	}

	/**
	 * Chooses the pattern by comparing the format setting with two names; any other value falls
	 * back to strings[10].
	 */
	private static String formatDate(Date date) {
		boolean stopFlag = DateViewPanel.stopFlag;
		String fmt = UserSettings.formatType().getValue();
		SimpleDateFormat sdf;
		if (fmt.equals(strings[9])) {
			sdf = createFormat(strings[13]);
			if (!stopFlag) return sdf.format(date);
		}
		if (fmt.equals(strings[11])) {
			sdf = createFormat(strings[12]);
			if (!stopFlag) return sdf.format(date);
		}
		sdf = createFormat(strings[10]);
		return sdf.format(date);
	}

	/** A formatter for the pattern, or the locale's long date format when the pattern is empty. */
	private static SimpleDateFormat createFormat(String pattern) {
		if (pattern.isEmpty()) {
			return (SimpleDateFormat) java.text.DateFormat.getDateInstance(java.text.DateFormat.LONG);
		}
		return new SimpleDateFormat(pattern);
	}

	private static EventTable selectedTable() {
		int ndx = tabs.getSelectedIndex();
		// while the tables are being filled, the one being filled counts as selected
		if (state != DateViewTable.NONE) {
			ndx = state.ordinal();
		}
		// Tab 1 is ending and tab 2 is in progress; 0 or any other index, including -1 when no tab
		// is selected, gives starting.
		switch (ndx) {
			case 1:
				return endingTable;
			case 2:
				return inProgressTable;
			default:
				return startingTable;
		}
	}

	@Override
	public RecordTableModel getTableModel() {
		EventTable table = selectedTable();
		return (RecordTableModel) table.getModel();
	}

	public EventTable getTable() {
		return selectedTable();
	}

	@Override
	public void openRecord(Account item) {
		// The shared controller is pointed at the record, then view 5 is shown with a detail view
		// of the controller's details.
		controller.setAccount(item);
		SPVFrame.switchView(5, new DetailView(controller, controller.getDetails()));
	}

	@Override
	public boolean showContextMenu(MouseEvent e) {
		return true;
	}

	public DateFilterToolBar getCurrentRow() {
		EventTable table = selectedTable();
		return (table == startingTable) ? startingRow : (table == endingTable) ? endingRow : inProgressRow;
	}

	@Override
	public void applyFilter(boolean retainData, DateFilterToolBar row) {
		boolean stopFlag = DateViewPanel.stopFlag;
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(date);
		// Filters the selected table with the given row, then fires a whole-table change so its
		// rows are redrawn.
		selectedTable().applyFilter(retainData, row);
		selectedTable().tableChanged(new TableModelEvent(selectedTable().getModel()));
		if (stopFlag) {
			SPVFrame.pendingCount++;
		}
	}

	@Override
	public boolean handleMouseRelease(MouseEvent e) {
		instance.setCursor(SPVFrame.defaultCursor);
		return true;
	}

	@Override
	public boolean handleMouseDrag(MouseEvent e) {
		// Only with the alt toggle: the view column under the pointer is converted to its model
		// index and then to a column id. Clickable columns get the hand cursor and other columns
		// the default one. The drag is always reported as handled.
		if (SPVFrame.isAltToggle(e)) {
			Point p = e.getPoint();
			int col = selectedTable().columnAtPoint(p);
			int ndx = selectedTable().convertColumnIndexToModel(col);
			int id = ColumnInfo.forColumn(ndx).getColumnId();
			if (Column.isClickable(id)) {
				setCursor(SPVFrame.handCursor);
				if (!stopFlag) return true;
			}
			setCursor(SPVFrame.defaultCursor);
		}
		return true;
	}

	@Override
	public void scrollToRow(Integer id, boolean reload) {
	}

	@Override
	public CellStyles getCellStyles() {
		return null;
	}

	@Override
	public void selectEntry(Account item) {
		// The item is not used; the current row's filter is reapplied to the selected table.
		applyFilter(false, getCurrentRow());
		selectedTable().repaint();
	}

	@Override
	public int getKind() {
		return 6;
	}

	@Override
	public JComponent getComponent() {
		return instance;
	}

	@Override
	public void load(com.brabeza.Dataset data) throws OutOfMemoryError, Exception {
		// Does nothing until initialize has built the toolbar and set a date.
		if (toolbar != null && date != null) {
			updateTables();
		}
	}

	@Override
	public void open(Object payload) {
		// Only an InitData payload is used; any other payload is ignored, and an initialize
		// failure is only printed.
		if (payload instanceof InitData) {
			try {
				initialize((InitData) payload);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	public Dimension getPreferredSize() {
		return new Dimension(width, computeHeight());
	}

	private int computeHeight() {
		SPVFrame frame = SPVFrame.instance;
		// Reads the frame's current height, so SPVFrame.instance must already exist; a frame 900
		// high gives 300.
		int h = frame.getHeight();
		return h/3;
	}

	private static void refreshToolbar() {
		toolbar.removeAll();
		toolbar.add(dateLabel);
		toolbar.add(Box.createRigidArea(getRigidAreaSize()));
		toolbar.add(comboBox);
	}

	private static Dimension getRigidAreaSize() {
		// The spacer fills the rest of the toolbar. With a saved frame width of 1282, maxWidth is
		// 1200, which is under the 2000 cap, and the space is 1200 minus 5, minus the label's 110,
		// minus the combo's maximum width.
		double frameWidth = Double.valueOf(UserSettings.getFrameWidth().getStringValue());
		int maxWidth = (int) (frameWidth - 82);
		int availableWidth = ((maxWidth < width) ? maxWidth : width);
		int space = availableWidth - 5 - dateLabel.getMaximumSize().width - comboBox.getMaximumSize().width;
		return new Dimension(space, 0);
	}

	static DatePeriod setScale(DatePeriod scale) {
		DateViewPanel.scale = scale;
		return scale;
	}

	static void refreshAll() {
		// Reloads and refilters all three tables with the current date and period.
		updateTables();
	}
}
