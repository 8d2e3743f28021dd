/*
 * A single Swing panel shows one project activity at a time: its name, start and end dates,
 * percent, status and comment, tables of resources, predecessors, critical predecessors and
 * successors, a notes tab, and a calendar tab while the document has a file path. getInstance must
 * run first, because loadProject throws without it and the table models receive the instance;
 * loadProject then stores the project, builds every component once through createPanels and
 * applies the saved table layout through setView. refreshDetails copies the static
 * selectedActivity into the labels, the table models and the notes text. The next and previous
 * buttons, table clicks and project changes replace selectedActivity, refresh the toolbar through
 * openSelectionWindow, and then call refreshDetails.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class ActivityDetailsPanel extends BasePanel implements TableModelListener, ContentTab, ActivityListener, ChangeListener {

	/**
	 * Lazily created singleton. Every other field is static too, so the panel's state belongs to
	 * the class, not to an object.
	 */
	private static ActivityDetailsPanel instance = null;

	// model
	private static com.brabeza.Account selectedActivity = null;
	private static Project project = null;

	// gui components
	private static BasePanel mainPanel = null;
	private static JTabbedPane tabbedPane = new JTabbedPane();
	private static CalendarPanel optionalPanel = null;

	/**
	 * The layout that setView last received. It persists across loads and starts as resources
	 * beside predecessors.
	 */
	private static PredecessorType currentView = PredecessorType.RESOURCE_PREDECESSOR;

	private static JLabel nameValue = null;
	private static JButton secondButton;
	private static JButton firstButton;
	private static JLabel startDateValue = null;
	private static JLabel endDateValue = null;
	private static JLabel percentValue = null;
	private static JLabel statusValue = null;
	private static JLabel commentValue = null;

	private static JPanel detailPanel = null;
	private static JScrollPane resourceScrollPane = null;
	private static JTable resourceTable = null;

	private static JScrollPane predecessorScrollPane = null;
	private static JTable predecessorTable = null;

	private static JScrollPane criticalScrollPane = null;
	private static JTable criticalTable = null;

	private static JScrollPane successorScrollPane = null;
	private static JTable successorTable = null;

	private static DefaultTableCellRenderer cellRenderer = null;
	private static JTextArea notesArea = null;

	/**
	 * Bold at the base font's size. It is computed once at class load, so a later change to
	 * AppUtils' font does not reach these labels.
	 */
	private static final Font labelFont = new Font(baseFont().getName(), Font.BOLD, baseFont().getSize());

	/**
	 * Most entries are keys passed to Translator. strings[0] is instead used as an action property
	 * key, strings[1] as an exception message and strings[10] as a console prefix.
	 */
	private final static String[] strings = {
		decipher(toCipherChars("")), decipher(toCipherChars("")), decipher(toCipherChars("")), decipher(toCipherChars("")),
		decipher(toCipherChars("")), decipher(toCipherChars("")), decipher(toCipherChars("")), decipher(toCipherChars("")),
		decipher(toCipherChars("")), decipher(toCipherChars("")), decipher(toCipherChars("")), decipher(toCipherChars("")),
		decipher(toCipherChars("")), decipher(toCipherChars("")), decipher(toCipherChars("")), decipher(toCipherChars("")),
		decipher(toCipherChars("")), decipher(toCipherChars("")), decipher(toCipherChars(""))};

	/**
	 * The tab titles are resolved once at class load, so they stay in the language that was active
	 * at that point.
	 */
	private static final String detailsTabTitle = Translator.getString(decipher(toCipherChars("")));
	private static final String notesTabTitle = Translator.getString(decipher(toCipherChars("")));
	private static final String emptyNotesTabTitle = Translator.getString(decipher(toCipherChars("")));
	private static final String calendarTabTitle = Translator.getString(decipher(toCipherChars("")));

	/**
	 * Defaults to false. When true, refreshDetails disables both navigation buttons and blanks the
	 * comment and notes, the table setup skips column sizing, and createPanels continues past its
	 * early returns.
	 */
	public static boolean controlFlag;

	/** The application font, or a label's default font while none has been applied yet. */
	private static Font baseFont() {
		// AppUtils.getFont is called twice: once to test it and once to return it.
		return null != AppUtils.getFont() ? AppUtils.getFont() : new JLabel().getFont();
	}

	private ActivityDetailsPanel() {
		// With a font scale of 1.5 the width is 1200. The height is 375 unless the look-and-feel
		// mode is 0, in which case it stays at 250.
		super(new Dimension((int) (800 * AppUtils.getFontScale()), AppUtils.getLookAndFeelMode() == 0 ? 250 : (int) (250 * AppUtils.getFontScale())), 1);
		// tabbedPane is created at class load and the constructor runs only once through
		// getInstance, so this listener is registered a single time.
		tabbedPane.addChangeListener(this);
	}

	public static ActivityDetailsPanel getInstance() {
		if(null == instance) {
			instance = new ActivityDetailsPanel();
		}
		return instance;
	}

	public static void loadProject(ReportView reportView) throws Exception {

		// The table models built in createPanels take the instance, and createPanels calls
		// instance.setContent, so loading before getInstance is rejected here.
		if(null == instance) {
			throw new Exception(strings[1]);
		}
		project = reportView.project;
		// The selection has to be on the project before getCurrentActivity can return the activity
		// it picks.
		project.setSelection(reportView.selection);
		selectedActivity = project.getCurrentActivity();
		createPanels();
		// Applies the remembered layout now that the scroll panes exist.
		setView(currentView);
	}

	public static void setView(PredecessorType view) {
		currentView = view;

		// Before createPanels has run, the view is only remembered; loadProject applies it later.
		if(null == detailPanel) {
			return;
		}
		// A 30-pixel-wide strut goes in front of each of the two tables.
		Dimension dim = new Dimension(30, 0);
		detailPanel.removeAll();
		// The panel is emptied and refilled with exactly two scroll panes, so one table pane
		// always appears in two of the three views.
		switch (view) {

			case RESOURCE_PREDECESSOR:
				detailPanel.add(Box.createRigidArea(dim));
				detailPanel.add(resourceScrollPane);
				detailPanel.add(Box.createRigidArea(dim));
				detailPanel.add(predecessorScrollPane);
				break;

			case RESOURCE_CRITICAL_PREDECESSOR:
				detailPanel.add(Box.createRigidArea(dim));
				detailPanel.add(resourceScrollPane);
				detailPanel.add(Box.createRigidArea(dim));
				detailPanel.add(criticalScrollPane);
				break;

			case PREDECESSOR_SUCCESSOR:
				detailPanel.add(Box.createRigidArea(dim));
				detailPanel.add(predecessorScrollPane);
				detailPanel.add(Box.createRigidArea(dim));
				detailPanel.add(successorScrollPane);
				break;
		}
		detailPanel.revalidate();
		detailPanel.repaint();
	}
	
	private static void afterTabsAdded() {
	}

	private static boolean hasProjectFile() {
		// True when the open document has a non-empty file path. This decides whether the calendar
		// tab exists.
		return SPVFrame.getDocument().getFilePath().length() != 0;
	}

	public static void createPanels() {

		// With a font scale of 1.0 the panel is 675 by 220, and inside the first build the rows
		// are narrowed to 675 × 0.966, which truncates to 652.
		int mainPanelWidth = (int) (675 * AppUtils.getFontScale());
		int mainPanelHeight = (int) (220 * AppUtils.getFontScale());
		Dimension panelSize = new Dimension(mainPanelWidth, mainPanelHeight);

		// Components, models and listeners are built only on the first call. Later calls only
		// adjust the calendar tab and refresh the data.
		if(null == mainPanel) {

			mainPanelWidth = (int) (mainPanelWidth * 0.966);

			Dimension dim2 = new Dimension(2, 0);
			Dimension dim5 = new Dimension(5, 0);
			Dimension dim10 = new Dimension(10, 0);
			mainPanel = new BasePanel(panelSize, 1);

			BasePanel panelDetails = new BasePanel(panelSize, 1, 5);
			BasePanel panelNotes = new BasePanel(panelSize, 1, 5);
			if(hasProjectFile()) {
				optionalPanel = new CalendarPanel(panelSize, 1, 5);
			}

			// Top part
			// top row
			JPanel panelTop = new BasePanel(new Dimension(mainPanelWidth, 28), 0, 5);
			panelTop.setLayout(new BoxLayout(panelTop, BoxLayout.X_AXIS));
			JLabel nameLabel = createTextLabel(45, 18, Translator.getString(strings[13]));
			nameValue = createFieldLabel(400, 18);
			nameLabel.setLabelFor(nameValue);
			panelTop.add(nameLabel);
			panelTop.add(Box.createRigidArea(dim2));
			panelTop.add(nameValue);
			panelTop.add(Box.createRigidArea(new Dimension(47, 0)));

			PreviousActivityAction previousAction = new PreviousActivityAction(Translator.getString(strings[14]));
			NextActivityAction nextAction = new NextActivityAction(Translator.getString(strings[15]));
			// The first button is wired to the next-activity action and the second to the previous
			// one. refreshDetails enables and disables both together.
			firstButton = new JButton(nextAction);
			secondButton = new JButton(previousAction);
			panelTop.add(firstButton);
			panelTop.add(Box.createRigidArea(dim5));
			panelTop.add(secondButton);

			// middle row
			JPanel panelMiddle = new BasePanel(new Dimension(mainPanelWidth, 28), 0, 5);
			panelMiddle.setLayout(new BoxLayout(panelMiddle, BoxLayout.X_AXIS));
			JLabel startLabel = createTextLabel(40, 18, Translator.getString(strings[17]));
			startDateValue = createFieldLabel(85, 18);
			startDateValue.setHorizontalAlignment(JLabel.RIGHT);
			startLabel.setLabelFor(startDateValue);
			panelMiddle.add(startLabel);
			panelMiddle.add(Box.createRigidArea(dim2));
			panelMiddle.add(startDateValue);

			panelMiddle.add(Box.createRigidArea(dim5));
			JLabel endLabel = createTextLabel(45, 18, Translator.getString(strings[11]));
			endDateValue = createFieldLabel(85, 18);
			endDateValue.setHorizontalAlignment(JLabel.RIGHT);
			endLabel.setLabelFor(endDateValue);
			panelMiddle.add(endLabel);
			panelMiddle.add(Box.createRigidArea(dim2));
			panelMiddle.add(endDateValue);

			panelMiddle.add(Box.createRigidArea(dim10));
			JLabel percentLabel = createTextLabel(40, 18, Translator.getString(strings[18]));
			percentValue = createFieldLabel(45, 18);
			percentValue.setHorizontalAlignment(JLabel.RIGHT);
			percentLabel.setLabelFor(percentValue);
			panelMiddle.add(percentLabel);
			panelMiddle.add(Box.createRigidArea(dim2));
			panelMiddle.add(percentValue);

			panelMiddle.add(Box.createRigidArea(dim10));
			JLabel statusLabel = createTextLabel(40, 18, Translator.getString(strings[12]));
			statusValue = createFieldLabel(90, 18);
			statusLabel.setLabelFor(statusValue);
			panelMiddle.add(statusLabel);
			panelMiddle.add(Box.createRigidArea(dim2));
			panelMiddle.add(statusValue);

			panelMiddle.add(Box.createRigidArea(dim10));
			JLabel commentLabel = createTextLabel(55, 18, Translator.getString(strings[16]));
			commentValue = createFieldLabel(38, 18);
			commentValue.setHorizontalAlignment(JLabel.RIGHT);
			commentLabel.setLabelFor(commentValue);
			panelMiddle.add(commentLabel);
			panelMiddle.add(Box.createRigidArea(dim2));
			panelMiddle.add(commentValue);

			// Bottom part
			int height = (int) (125 * AppUtils.getFontScale());
			// The lower row is a horizontal box that setView fills with two of the four table
			// scroll panes.
			detailPanel = new BasePanel(new Dimension(mainPanelWidth, height), 0, 5);
			detailPanel.setLayout(new BoxLayout(detailPanel, BoxLayout.X_AXIS));

			// create table models once only
			initResourceTable();
			// Each init method passes the singleton to its model and registers a mouse listener,
			// so instance must already be set at this point.
			initPredecessorTable();
			initCriticalTable();
			initSuccessorTable();

			// notes
			notesArea = new JTextArea(5, 100);
			// The notes are read-only and wrapped. Their mouse listener is what can open the link
			// context menu.
			notesArea.setEditable(false);
			notesArea.setLineWrap(true);
			notesArea.addMouseListener(new ActivityMouseListener());
			panelNotes.setContent(new JScrollPane(notesArea));

			// assemble panel
			panelDetails.add(panelTop);
			panelDetails.add(panelMiddle);
			panelDetails.add(detailPanel);

			tabbedPane.addTab(detailsTabTitle, panelDetails);
			tabbedPane.addTab(notesTabTitle, panelNotes);

			// The calendar tab is added third, after details and notes. refreshDetails relies on
			// notes staying at index 1.
			if(hasProjectFile()) {
				tabbedPane.addTab(calendarTabTitle, optionalPanel);
			}
			mainPanel.setContent(tabbedPane);

			instance.setContent(mainPanel);

			afterTabsAdded();
			// On the usual first build the method stops here after filling the fields, skipping
			// the calendar handling below.
			if(!controlFlag) {
				refreshDetails();
				return;
			}
		}

		// On a later call with no file path, the calendar tab is removed if it exists. If no
		// calendar panel was ever made, the method just refreshes.
		if(!hasProjectFile()) {
			if(null != tabbedPane && null != optionalPanel) {
				tabbedPane.remove(optionalPanel);
			} else {
				refreshDetails();
				return;
			}
			if(!controlFlag) {
				refreshDetails();
				return;
			}
		}

		// The panel is created on the first later call that finds a file path, for example when a
		// file was saved after the first build.
		if(null == optionalPanel) {
			optionalPanel = new CalendarPanel(panelSize, 1, 5);
		}
		// JTabbedPane removes a component that is already present before adding it again, so this
		// moves the calendar tab to the end rather than duplicating it.
		tabbedPane.addTab(calendarTabTitle, optionalPanel);
		CalendarPanel.showMode(0);
		// The calendar stays hidden until stateChanged sees its tab selected.
		optionalPanel.setVisible(false);

		refreshDetails();
	}

	/**
	 * The menu starts with a title item and a separator. It is shown only if at least one link
	 * action was added after them.
	 */
	static void openContextMenu(MouseEvent e) {
		JPopupMenu menu = new JPopupMenu();
		menu.add(Translator.getString(strings[2]));
		menu.addSeparator();

		int items = menu.getComponentCount();
		// A null notes collection simply yields no link items.
		com.brabeza.ActivityCollection codes = selectedActivity.getNotes();
		boolean hasLinks = null != codes;
		if(hasLinks) {
			// add an action for every link field
			Iterator iterator = codes.getFields().iterator();
			while(iterator.hasNext()) {
				com.brabeza.LinkItem lf = (com.brabeza.LinkItem) iterator.next();
				boolean isLink = lf.isLink();
				if(isLink) {
					String link = lf.getLink();
					if(null != link) {
						// Link fields with a null or empty link are skipped, and so are links
						// whose base name is empty, because createAction returns null for those.
						if(link.length() > 0) {
							AbstractAction action = createAction(link);
							if(null != action) {
								menu.add(action);
								menu.setToolTipText(Translator.getString(strings[3]));
							}
						}
					}
				}
			}
		}
		// The count taken before the loop tells whether any action was added.
		if(items < menu.getComponentCount()) {
			menu.show(e.getComponent(), e.getPoint().x, e.getPoint().y);
		}
	}

	/**
	 * Builds an action named after the link's base name and stores the full link under the
	 * strings[0] key. It returns null when the base name is empty.
	 */
	private static AbstractAction createAction(String link) {
		String name = AppUtils.getBaseName(link);

		if(name.length() > 0) {
			AbstractAction action = new NoteLinkAction(name, link, name);
			action.putValue(strings[0], link);
			return action;
		}
		return null;
	}

	/**
	 * Requires createPanels to have run, since it uses the buttons, labels, tabs and project
	 * without checks.
	 */
	private static void refreshDetails() {

		// Navigation is enabled only when the project allows it, the active tab is not of kind 10
		// and controlFlag is false.
		if(project.isNavigable()) {
			if(SPVFrame.getActiveTab().getKind() == 10) {
				secondButton.setEnabled(false);
				firstButton.setEnabled(false);
			} else {
				secondButton.setEnabled(true);
				firstButton.setEnabled(true);
				if(controlFlag) {
					secondButton.setEnabled(false);
					firstButton.setEnabled(false);
				}
			}
		} else {
			secondButton.setEnabled(false);
			firstButton.setEnabled(false);
		}

		// Fields 1 to 5 fill the name, start, end, percent and comment labels. The dates go
		// through DateFormatter.
		setLabelText(nameValue, (String) selectedActivity.getField(1));
		setLabelText(startDateValue, DateFormatter.formatDate((Date) selectedActivity.getField(2)));
		setLabelText(endDateValue, DateFormatter.formatDate((Date) selectedActivity.getField(3)));
		setLabelText(percentValue, selectedActivity.getField(4).toString());
		// Only UNSTARTED and CLAIMED get their own text; every other status shares the default
		// text.
		com.brabeza.TaskStatus status = (com.brabeza.TaskStatus) selectedActivity.getField(180);
		String statusText;
		switch (status) {
			case UNSTARTED:
				statusText = Translator.getString(strings[7]);
				break;
			case CLAIMED:
				statusText = Translator.getString(strings[5]);
				break;
			default:
				statusText = Translator.getString(strings[4]);
				break;
		}
		setLabelText(statusValue, statusText);
		// A missing comment shows an empty label rather than the text "null".
		if(selectedActivity.getField(5) != null) {
			setLabelText(commentValue, selectedActivity.getField(5).toString());
			if(controlFlag) {
				setLabelText(commentValue, "");
			}
		} else {
			setLabelText(commentValue, "");
		}

		// The table models are reloaded from the same selectedActivity the labels were filled
		// from.
		refreshResourceTable();
		refreshPredecessorTable();
		refreshCriticalTable();
		refreshSuccessorTable();

		com.brabeza.ActivityCollection notes = selectedActivity.getNotes();
		int notesCount = notes.getCount();
		String notesString = "";
		// With 3 notes the text starts with "3", the plural word and a second word, followed by a
		// blank line; with exactly 1 note the singular word is used. The notes text itself
		// follows.
		if(notesCount > 0) {
			notesString += notesCount + " " + (notesCount == 1 ? Translator.getString(strings[9]) : Translator.getString(strings[6])) + " " + Translator.getString(strings[8]) + "\n" + "" + "\n";
		}
		notesString += notes.getText();
		// Empty notes leave the notes panel disabled under the empty-notes title. Index 1 is the
		// notes tab.
		if(notesString.length() > 0) {
			notesArea.setText(notesString);
			tabbedPane.setTitleAt(1, notesTabTitle);
			tabbedPane.getComponentAt(1).setEnabled(true);
			if(controlFlag) {
				notesArea.setText("");
				tabbedPane.setTitleAt(1, emptyNotesTabTitle);
				tabbedPane.getComponentAt(1).setEnabled(false);
			}
		} else {
			notesArea.setText("");
			tabbedPane.setTitleAt(1, emptyNotesTabTitle);
			tabbedPane.getComponentAt(1).setEnabled(false);
		}
		// Keeps the calendar tied to the activity on display.
		CalendarPanel.setOwner(selectedActivity);
	}

	/**
	 * The bordered white value boxes are given the bold label font.
	 */
	private static WrappedLabel createFieldLabel(int width, int height) {
		WrappedLabel valueLabel = new WrappedLabel(width, height);
		valueLabel.setBorder(LineBorder.createBlackLineBorder());
		valueLabel.setOpaque(true);
		valueLabel.setBackground(Color.WHITE);
		valueLabel.setFont(labelFont);
		return valueLabel;
	}

	private static WrappedLabel createTextLabel(int width, int height, String text) {
		WrappedLabel textLabel = new WrappedLabel(width, height);
		setLabelText(textLabel, text);
		textLabel.setFont(labelFont);
		textLabel.setHorizontalAlignment(JLabel.RIGHT);
		return textLabel;
	}

	/**
	 * The tooltip repeats the text, so values cut off by the fixed widths can still be read.
	 */
	private static void setLabelText(JLabel label, String text) {
		label.setText(text);
		label.setToolTipText(text);
	}

	/**
	 * The project's own cursor moves. openSelectionWindow then rebuilds the view from the
	 * project's selection before the fields refresh.
	 */
	static void showNextActivity() {
		selectedActivity = project.nextActivity();
		openSelectionWindow();
		refreshDetails();
	}

	static void showPreviousActivity() {
		selectedActivity = project.previousActivity();
		openSelectionWindow();
		refreshDetails();
	}

	/**
	 * Hands the toolbar a new ProjectWindow that copies the current window's owner, title, type
	 * and settings but carries a fresh ReportView. Without an open project window it does nothing.
	 */
	private static void openSelectionWindow() {
		ReportView reportView = new ReportView(project, project.getSelection());

		ProjectWindow window = SessionManager.getProjectWindow();
		if(null != window) {
			SPVFrame.refreshToolbar(new ProjectWindow(window.getOwner(), window.getTitle(), window.getType(), reportView, window.getSettings()));
		}
	}

	@Override
	public void tableChanged(TableModelEvent tableModelEvent) {
		// An event from a predecessor model revalidates the predecessor table and returns while
		// controlFlag is false. Events from any other model revalidate the resource table.
		if(tableModelEvent.getSource() instanceof PredecessorTableModel) {
			predecessorTable.validate();
			if(!controlFlag) {
				return;
			}
		}
		resourceTable.validate();
	}

	private static void initResourceTable() {
		resourceTable = new JTable();
		configureTable(resourceTable);
		// The resource pane's width is a fixed 227 pixels; only its height scales.
		Dimension dim = new Dimension(227, (int) (100 * AppUtils.getFontScale()));
		resourceTable.setModel(new ResourceTableModel(instance));
		resourceScrollPane = new JScrollPane(resourceTable);
		resourceScrollPane.setPreferredSize(dim);
		resourceScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		resourceTable.setPreferredScrollableViewportSize(dim);
		addTableListener(TableType.TABLE_RESOURCES);
		// With controlFlag false, columns 0, 1 and 2 each get their own scaled width: 30, 152 and
		// 45 at a scale of 1.0. Columns 0 and 2 also get the shared renderer.
		for(int i = 0; i < resourceTable.getColumnModel().getColumnCount(); i++) {
			TableColumn column = resourceTable.getColumnModel().getColumn(i);
			if(controlFlag) {
				return;
			}
			switch (i) {
				case 0:
					column.setPreferredWidth((int) (30 * AppUtils.getFontScale()));
					column.setCellRenderer(getCellRenderer());
					if(!controlFlag) {
						break;
					}
				case 1:
					column.setPreferredWidth((int) (152 * AppUtils.getFontScale()));
					if(!controlFlag) {
						break;
					}
				case 2:
					column.setPreferredWidth((int) (45 * AppUtils.getFontScale()));
					column.setCellRenderer(getCellRenderer());
			}
		}
		// At this point it loads the table from whatever activity is selected, which during
		// loadProject is the project's current activity.
		refreshResourceTable();
	}

	private static void refreshResourceTable() {
		// The null check lets refreshDetails run before the table exists.
		if(null != resourceTable) {
			ResourceTableModel model = (ResourceTableModel) resourceTable.getModel();
			// This model alone is cleared before it gets the new activity.
			model.clear();
			model.setActivity(selectedActivity);
		}
	}

	/**
	 * Same setup as the predecessor table: a 243 by 120 pane at scale 1.0 and column widths of 30,
	 * 170 and 43.
	 */
	private static void initCriticalTable() {
		criticalTable = new JTable();
		configureTable(criticalTable);
		Dimension dim = new Dimension((int) (243 * AppUtils.getFontScale()), (int) (120 * AppUtils.getFontScale()));
		criticalTable.setModel(new CriticalTableModel(instance));
		criticalScrollPane = new JScrollPane(criticalTable);
		criticalScrollPane.setPreferredSize(dim);
		criticalScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		criticalTable.setPreferredScrollableViewportSize(dim);
		addTableListener(TableType.TABLE_CRITICAL_PREDECESSORS);
		for(int i = 0; i < criticalTable.getColumnModel().getColumnCount(); i++) {
			TableColumn column = criticalTable.getColumnModel().getColumn(i);
			if(controlFlag) {
				return;
			}
			switch (i) {
				case 0:
					column.setPreferredWidth((int) (30 * AppUtils.getFontScale()));
					column.setCellRenderer(getCellRenderer());
					if(!controlFlag) {
						break;
					}
				case 1:
					column.setPreferredWidth((int) (170 * AppUtils.getFontScale()));
					if(!controlFlag) {
						break;
					}
				case 2:
					column.setPreferredWidth((int) (43 * AppUtils.getFontScale()));
					column.setCellRenderer(getCellRenderer());
			}
		}
		refreshCriticalTable();
	}

	private static void initPredecessorTable() {
		predecessorTable = new JTable();
		configureTable(predecessorTable);
		Dimension dim = new Dimension((int) (243 * AppUtils.getFontScale()), (int) (120 * AppUtils.getFontScale()));
		predecessorTable.setModel(new PredecessorTableModel(instance));
		predecessorScrollPane = new JScrollPane(predecessorTable);
		predecessorScrollPane.setPreferredSize(dim);
		predecessorScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		predecessorTable.setPreferredScrollableViewportSize(dim);
		addTableListener(TableType.TABLE_PREDECESSORS);
		for(int i = 0; i < predecessorTable.getColumnModel().getColumnCount(); i++) {
			TableColumn column = predecessorTable.getColumnModel().getColumn(i);
			if(controlFlag) {
				return;
			}
			switch (i) {
				case 0:
					column.setPreferredWidth((int) (30 * AppUtils.getFontScale()));
					column.setCellRenderer(getCellRenderer());
					if(!controlFlag) {
						break;
					}
				case 1:
					column.setPreferredWidth((int) (170 * AppUtils.getFontScale()));
					if(!controlFlag) {
						break;
					}
				case 2:
					column.setPreferredWidth((int) (43 * AppUtils.getFontScale()));
					column.setCellRenderer(getCellRenderer());
			}
		}
		refreshPredecessorTable();
	}

	/**
	 * Same setup as the predecessor table, but its model is filled through loadEntries, and the
	 * clicked id is read from column 2.
	 */
	private static void initSuccessorTable() {
		successorTable = new JTable();
		configureTable(successorTable);
		Dimension dim = new Dimension((int) (243 * AppUtils.getFontScale()), (int) (120 * AppUtils.getFontScale()));
		successorTable.setModel(new SuccessorTableModel(instance));
		successorScrollPane = new JScrollPane(successorTable);
		successorScrollPane.setPreferredSize(dim);
		successorScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		successorTable.setPreferredScrollableViewportSize(dim);
		addTableListener(TableType.TABLE_SUCCESSORS);
		for(int i = 0; i < successorTable.getColumnModel().getColumnCount(); i++) {
			TableColumn column = successorTable.getColumnModel().getColumn(i);
			if(controlFlag) {
				return;
			}
			switch (i) {
				case 0:
					column.setPreferredWidth((int) (30 * AppUtils.getFontScale()));
					column.setCellRenderer(getCellRenderer());
					if(!controlFlag) {
						break;
					}
				case 1:
					column.setPreferredWidth((int) (170 * AppUtils.getFontScale()));
					if(!controlFlag) {
						break;
					}
				case 2:
					column.setPreferredWidth((int) (43 * AppUtils.getFontScale()));
					column.setCellRenderer(getCellRenderer());
			}
		}
		refreshSuccessorTable();
	}

	private static void refreshPredecessorTable() {
		if(null != predecessorTable) {
			PredecessorTableModel model = (PredecessorTableModel) predecessorTable.getModel();
			model.setActivity(selectedActivity);
		}
	}

	private static void refreshCriticalTable() {
		if(null != criticalTable) {
			CriticalTableModel model = (CriticalTableModel) criticalTable.getModel();
			model.setActivity(selectedActivity);
		}
	}

	private static void refreshSuccessorTable() {
		if(null != successorTable) {
			SuccessorTableModel model = (SuccessorTableModel) successorTable.getModel();
			model.loadEntries(selectedActivity);
		}
	}

	/**
	 * One renderer instance is shared by the first and third columns of all four tables.
	 */
	private static DefaultTableCellRenderer getCellRenderer() {
		if(cellRenderer == null) {
			cellRenderer = new ColumnCellRenderer();
		}
		return cellRenderer;
	}

	private static void configureTable(JTable table) {
		table.setAutoCreateColumnsFromModel(true);
		// Automatic resizing is off so the preferred column widths set by the init methods are
		// kept. Fixed headers keep the layout unchanged.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setCellSelectionEnabled(false);
		table.getTableHeader().setResizingAllowed(false);
		table.getTableHeader().setReorderingAllowed(false);
		table.setRowHeight(19);
		table.setGridColor(AppUtils.backgroundColor);
	}

	/**
	 * Column 3 of the resource model holds the account id. It is sent in a one-element Vector to
	 * view 2 of the frame.
	 */
	static void resourceTableClicked(MouseEvent e) {
		ResourceTableModel model = (ResourceTableModel) resourceTable.getModel();
		int row = resourceTable.rowAtPoint(e.getPoint());
		Integer accountId = (Integer) model.getValueAt(row, 3);
		Vector params = new Vector();
		params.add(accountId);
		SPVFrame.switchView(2, params);
	}

	static void predecessorTableClicked(MouseEvent e) {
		PredecessorTableModel model = (PredecessorTableModel) predecessorTable.getModel();
		int row = predecessorTable.rowAtPoint(e.getPoint());
		// Writes the clicked row index to standard output before selecting.
		System.out.println(strings[10] + row);
		Integer activityId = (Integer) model.getValueAt(row, 3);
		selectActivity(activityId);
	}

	static void criticalTableClicked(MouseEvent e) {
		CriticalTableModel model = (CriticalTableModel) criticalTable.getModel();
		int row = criticalTable.rowAtPoint(e.getPoint());
		Integer activityId = (Integer) model.getValueAt(row, 3);
		selectActivity(activityId);
	}

	static void successorTableClicked(MouseEvent e) {
		SuccessorTableModel model = (SuccessorTableModel) successorTable.getModel();
		int row = successorTable.rowAtPoint(e.getPoint());
		Integer id = (Integer) model.getValueAt(row, 2);
		selectActivity(id);
	}

	/**
	 * Looks the id up in the active tab's table model. An index of -1 means the record is not in
	 * that tab, and then nothing happens.
	 */
	private static void selectActivity(Integer id) {
		RecordTableModel recordTableModel = SPVFrame.getActiveTab().getTableModel();
		int index = recordTableModel.indexOfId(id);

		if(index > -1) {
			// highlight activity
			com.brabeza.Account account = recordTableModel.getRecord(index);

			// Only for a tab of kind 10, which is cast to ReportPanel, the diagram is scrolled to
			// the node of the chosen record and the node is highlighted.
			if(SPVFrame.getActiveTab().getKind() == 10) {
				ReportPanel reportPanel = (ReportPanel) SPVFrame.getActiveTab();
				if(reportPanel.getDiagram().nodes.containsKey(account)) {
					ActivityNode node = (ActivityNode) reportPanel.getDiagram().nodes.get(account);
					Rectangle box = reportPanel.getDiagram().getVisibleRect();
					// Example: a node at (1000, 600) in an 800 by 400 visible area with unit scale
					// gives 600 and 400, then 775 and 462 after the offsets. JScrollBar clamps
					// values outside its range.
					int amountX = (node.getX() - (int) (box.getWidth() / 2));
					int amountY = (node.getY() - (int) (box.getHeight() / 2));
					amountX = amountX + reportPanel.getDiagram().scale(175);
					amountY = amountY + reportPanel.getDiagram().scale(62);

					JScrollPane scrollPane = reportPanel.getScrollPane();
					scrollPane.getHorizontalScrollBar().setValue(amountX);
					scrollPane.getVerticalScrollBar().setValue(amountY);

					node.highlighted = true;
					ActivityNode.selectedNode = node;
					node.repaint();
				}
			}

			// select activity
			if(null != account) {
				// Only a record whose field-181 id is selected in the tab's model becomes the
				// project's current activity. The panel shows it either way.
				boolean checked = recordTableModel.isSelected((Integer) account.getField(181));
				if(checked) {
					project.setCurrentActivity(account);
				}

				selectedActivity = account;

				openSelectionWindow();
				refreshDetails();
			}
		}
	}

	/**
	 * Each table gets its own TableSelectionListener tagged with the table type. The default
	 * branch covers the predecessor table, and when controlFlag is set the successor listener is
	 * added to the predecessor table as well.
	 */
	private static void addTableListener(TableType tableType) {
		TableSelectionListener listener = new TableSelectionListener(tableType);
		switch (tableType) {
			case TABLE_RESOURCES:
				resourceTable.addMouseListener(listener);
				break;
			case TABLE_SUCCESSORS:
				successorTable.addMouseListener(listener);
				if(controlFlag) {
					predecessorTable.addMouseListener(listener);
				}
				break;
			case TABLE_CRITICAL_PREDECESSORS:
				criticalTable.addMouseListener(listener);
				break;
			default:
				predecessorTable.addMouseListener(listener);
				break;
		}
	}

	@Override
	public void onProjectChanged(Project project) {
		// project is static, so this assignment through this changes the value every caller sees.
		this.project = project;
		selectedActivity = project.getCurrentActivity();
		refreshDetails();
	}

	@Override
	public int getKind() {
		// Kind code that identifies this panel as a content tab.
		return 5;
	}

	@Override
	public RecordTableModel getTableModel() {
		return null;
	}

	@Override
	public void load(com.brabeza.Dataset data) {
	}

	/** Shows the task a DetailView or a TabSelection names. */
	@Override
	public void open(Object payload) {
		ReportView details = null;
		if(payload instanceof DetailView) {
			details = ((DetailView) payload).details;
		} else if(payload instanceof TabSelection && null != ((TabSelection) payload).getRecord()) {
			// A TabSelection carrying a record is turned into a ReportView through a
			// DetailController.
			DetailController controller = new DetailController(payload);
			controller.setAccount(((TabSelection) payload).getRecord());
			details = controller.getDetails();
		}
		// Nothing is loaded when no view was found or when its project has no current activity.
		if(null != details && null != details.project.getCurrentActivity()) {
			try {
				loadProject(details);
			} catch(Exception e) {
				// String.valueOf keeps a null message from failing; it shows as "null".
				MessageDialogs.showError(String.valueOf(e.getMessage()));
			}
		}
	}

	@Override
	public JComponent getComponent() {
		return instance;
	}

	/**
	 * Keeps the calendar panel visible only while its tab is selected. Selecting that tab also
	 * warns and resets the calendar.
	 */
	@Override
	public void stateChanged(ChangeEvent arg0) {
		Component selectedComponent = tabbedPane.getSelectedComponent();
		if(null != optionalPanel) {
			optionalPanel.setVisible(selectedComponent.equals(optionalPanel));
			if(selectedComponent.equals(optionalPanel)) {
				CalendarPanel.warnIfUnregistered();
				CalendarPanel.reset();
			}
		}
	}

	@Override
	public com.brabeza.CellStyles getCellStyles() {
		return null;
	}

	@Override
	public void onActivitySelected(com.brabeza.Account account) {
	}

	// string literals are stored masked: a single character is first xor-ed with 0x49
	private static char[] toCipherChars(String text) {
		// toCharArray returns a fresh array, so the xor on a one-character text changes only that
		// copy.
		char[] chars = text.toCharArray();
		if(chars.length == 1) {
			chars[0] ^= 0x49;
		}
		return chars;
	}

	// every character is then xor-ed with a key byte chosen by its position modulo 5
	private static String decipher(char[] chars) {
		// The array is changed in place, so the caller's array holds the result afterwards.
		for(int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
				case 0:
					key = 46;
					break;
				case 1:
					key = 86;
					break;
				case 2:
					key = 62;
					break;
				case 3:
					key = 55;
					break;
				default:
					key = 73;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		// Interning makes equal results share one pooled String instance.
		return new String(chars).intern();
	}
}
