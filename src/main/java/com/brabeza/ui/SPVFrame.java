package com.brabeza.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

import com.brabeza.Account;
import com.brabeza.DataController;
import com.brabeza.Dataset;

/**
 * The main window: the open document, the tab area with its views, the details area, the commands, the wait cursor
 * and the window's remembered bounds.
 */
public class SPVFrame extends JFrame {

    /** The main window. */
    public static SPVFrame instance;
    /** The commands of the menus and the ribbon. */
    public static MenuItems menuItems;
    /** The open document, or null. */
    public static Dataset document;
    /** The answer of the open prompt: "" cancelled, null did not resolve, else the path. */
    public static String pendingFile;
    /** The path of the file to open. */
    public static String currentFilePath;
    /** The application base directory. */
    public static String startupFile = "";
    public static boolean skipStartup;
    public static boolean compatMode;
    public static int pendingCount;
    public static int flowCounter;
    /** Runs the delayed tasks of the window (the open prompt). */
    public static final Timer timer = new Timer(true);
    /** The tab area. */
    public static TabContainer contentTabs;
    /** The last search. */
    public static DocumentSearch currentSelection;
    /** The print preview window, once made. */
    public static PrintPreviewFrame appState;
    /** The wait dialog, once shown. */
    public static JDialog messageDialog;
    /** The network diagram (view 10). */
    public static ReportPanel summaryView;
    /** The chart (view 9). */
    public static ChartTab chartView;
    /** The ribbon controls disabled for the active tab. */
    public static final Vector<Component> disabledComponents = new Vector<Component>();
    public static final LayoutMonitor layoutMonitor = new LayoutMonitor();
    public static Cursor defaultCursor = Cursor.getDefaultCursor();
    public static Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
    /** Font family of the window, read from the registry where there is one. */
    public static String fontName;

    private static String[] arguments;
    private static boolean cancelled;
    private static int waitCount;
    private static PageSettings prefs;
    private static final Map<ContentTab, Dataset> loadedTabs = new IdentityHashMap<ContentTab, Dataset>();
    private static final LinkedHashSet<Component> managedComponents = new LinkedHashSet<Component>();
    private static final SettingEntry<String> windowBounds = new SettingEntry<String>("windowBounds", "");

    /** The body of the window: the tab area over the details area. */
    public JSplitPane splitPane;
    public boolean fileSelected;
    public boolean initialized;
    /** The file the operating system asked to open, where it passes one. */
    public FileAssociation macFileAssociation;
    public ActionListener saveAction;
    public JMenuItem viewItemA;
    public JMenuItem viewItemB;
    public JMenuItem listActionItem;
    public JMenuItem listEditItem;
    private boolean shown;

    /** A file handed over by the operating system. */
    public interface FileAssociation {
        String getFileName();
    }

    /** Tells the table views whether their layout changes are to be kept. */
    public static class LayoutMonitor {
        private boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        /** A table view was resized. */
        public void resized() {
        }

        /** A table view was moved. */
        public void moved() {
        }
    }

    protected SPVFrame() {
        instance = this;
        AppUtils.applyFonts(getContentPane());
        menuItems = new MenuItems(this);
        saveAction = menuItems.saveAction.getAction();
        viewItemA = new JRadioButtonMenuItem(new ViewModeAction());
        viewItemB = new JRadioButtonMenuItem(new ViewModeAction());
        listActionItem = new JMenuItem(new ListCommand(false));
        listEditItem = new JMenuItem(new ListCommand(true));
        contentTabs = new TabContainer();
        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, contentTabs, null);
        splitPane.setResizeWeight(1.0);
        splitPane.setBorder(null);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                prepareExit();
                if (instance.isFileSelected()) {
                    instance.saveWindowPosition();
                }
            }
        });
    }

    public static SPVFrame getInstance() {
        return instance;
    }

    public static MenuItems getMenuItems() {
        return menuItems;
    }

    public static Dataset getDocument() {
        return document;
    }

    public static boolean isDocumentLoaded() {
        return null != document;
    }

    public static String getStartupFile() {
        return startupFile;
    }

    /** The look and feel of the ribbon window, whose painters are Nimbus painters. */
    public static String getLookAndFeel() {
        return javax.swing.plaf.nimbus.NimbusLookAndFeel.class.getName();
    }

    /** Puts the window's own defaults into the UIManager before its colours and painters. */
    public static void installUIDefaults() {
    }

    /** Runs the command-line mode and returns its exit code. */
    public static int runCommandLine(String[] args) {
        return 0;
    }

    /** True when the window has its ribbon. */
    public static boolean isRibbonMode() {
        return null != JFrameRibbonTest.ribbon;
    }

    public static boolean isFlatLook() {
        return isRibbonMode();
    }

    /** Enter opens the row's link in the resource view. */
    public static boolean isMenuCompact() {
        return true;
    }

    /** Enter runs the column's action in the task table. */
    public static boolean isDetailEnabled() {
        return true;
    }

    public static boolean hasToolsMenu() {
        return false;
    }

    public static boolean isLayoutLocked() {
        return false;
    }

    /** True when record ids were handed to the program. */
    public static boolean hasArguments() {
        return null != arguments && arguments.length > 0;
    }

    /** The record ids handed to the program, or null. */
    public static String[] getArguments() {
        return arguments;
    }

    /** True when the first handed id is the read-only flag. */
    public static boolean isRefreshing() {
        return hasArguments();
    }

    public static boolean isCancelled() {
        return cancelled;
    }

    public static void setCancelled(boolean value) {
        cancelled = value;
    }

    /** Whether hover links are active for a mouse event: Alt turns them off. */
    public static boolean isAltToggle(MouseEvent e) {
        return !e.isAltDown();
    }

    /** The page settings of printing. */
    public static PageSettings getPrefs() {
        if (null == prefs) {
            prefs = new PageSettings();
        }
        return prefs;
    }

    public static DocumentSearch getCurrentSelection() {
        return currentSelection;
    }

    /** The tab shown in the tab area, or null. */
    public static ContentTab getActiveTab() {
        return contentTabs.getActiveTab();
    }

    /** The task table (view 0), or null while it has not been made. */
    public static DataTablePanel getFirstTab() {
        return (DataTablePanel) contentTabs.getTab(0);
    }

    /** Row height multiplier of the tables. */
    public static int getActiveIndex() {
        return 1;
    }

    /** Records the state of the window that the toolbar shows. */
    public static void refreshToolbar(ProjectWindow window) {
        SessionManager.setProjectWindow(window);
    }

    /** Shows the current record of a table in the details area, while that is shown. */
    public static void notifySubPanels(SelectionModel selection) {
        Account record = selection.getSelectedRecord();
        if (null == record || null == instance.splitPane.getBottomComponent()) {
            return;
        }
        DetailController controller = new DetailController(selection);
        controller.setAccount(record);
        switchView(5, new DetailView(controller, controller.getDetails()));
    }

    /** True when the sub-project file of a row is open: its tasks are the row's sub-rows. */
    public static boolean isFileOpen(Account record) {
        return !record.getTask().getChildTasks().isEmpty();
    }

    /**
     * Shows a view, making it on first use, filled from the open document, and passes the payload on.
     * 
     * @param view    0 tasks, 1 resources, 2 resource tasks, 3 master/detail, 4 simple table, 5 details, 6 timeline,
     *                7 search results, 9 chart, 10 network diagram, 11 components
     * @param payload null, or what the view is to show
     */
    public static void switchView(int view, Object payload) {
        pushWaitCursor();
        try {
            ContentTab tab = (5 == view) ? ActivityDetailsPanel.getInstance() : contentTabs.getTab(view);
            boolean made = false;
            if (null == tab) {
                tab = createView(view, payload);
                made = true;
            }
            if (null != document && loadedTabs.get(tab) != document) {
                tab.load(document);
                loadedTabs.put(tab, document);
            }
            if (made && 5 != view) {
                contentTabs.putTab(view, tab);
            }
            if (!(made && 7 == view)) {
                tab.open(payload);
            }
            if (5 == view) {
                instance.showDetails(tab);
            } else {
                contentTabs.showTab(view);
                instance.updateControls(tab);
            }
        } catch (Exception e) {
            MessageDialogs.showError(String.valueOf(e.getMessage()));
        } finally {
            endWaitCursor();
        }
    }

    private static ContentTab createView(int view, Object payload) {
        switch (view) {
            case 0:
                return new DataTablePanel(new com.brabeza.TableLayout());
            case 1:
                TableView items = new TableView();
                items.createTable();
                return items;
            case 2:
                return new FileTablePanel();
            case 3:
                return new DetailTablePanel();
            case 4:
                TablePanel simple = new TablePanel();
                simple.initialize();
                return simple;
            case 6:
                return DateViewPanel.getInstance();
            case 7:
                return new PagedResultPane((ResultSnapshot) payload);
            case 9:
                chartView = new ChartTab();
                return chartView;
            case 10:
                if (null == summaryView) {
                    summaryView = new ReportPanel();
                }
                return summaryView;
            case 11:
                return new ComponentPanel();
            default:
                throw new IllegalArgumentException(String.valueOf(view));
        }
    }

    /** Shows the details view below the tab area. */
    private void showDetails(ContentTab tab) {
        if (splitPane.getBottomComponent() != tab.getComponent()) {
            splitPane.setBottomComponent(tab.getComponent());
            splitPane.resetToPreferredSizes();
        }
    }

    /** Counts one more wait and shows the wait cursor. */
    public static void pushWaitCursor() {
        waitCount++;
        if (null != instance) {
            instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
    }

    /** Counts one wait less; the last one restores the cursor. */
    public static void endWaitCursor() {
        if (waitCount > 0) {
            waitCount--;
        }
        if (0 == waitCount && null != instance) {
            instance.setCursor(defaultCursor);
        }
    }

    /** Restores the cursor when no wait is counted; force drops the count. */
    public static void resetCursor(boolean force) {
        if (force) {
            waitCount = 0;
        }
        if (0 == waitCount && null != instance) {
            instance.setCursor(defaultCursor);
        }
    }

    public static void setHandCursor() {
        if (null != instance) {
            instance.setCursor(handCursor);
        }
    }

    /** Keeps what is to be kept before the program ends: the column layout of the task table. */
    public static void prepareExit() {
        DataTablePanel first = getFirstTab();
        if (null != first) {
            first.saveColumnLayout(false);
        }
    }

    /** Registers a ribbon HomeTab; the window reaches it through its ribbon. */
    public static void setRibbon(HomeTab tab) {
    }

    public boolean isFileSelected() {
        return fileSelected;
    }

    /** Puts the window where it was left, or in the middle of the screen. */
    public void restoreBounds() {
        String[] parts = windowBounds.getValue().split(",");
        if (5 == parts.length) {
            try {
                Rectangle r = new Rectangle(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
                        Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
                Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
                if (r.intersects(screen)) {
                    setBounds(r);
                    setExtendedState(Integer.parseInt(parts[4]));
                    return;
                }
            } catch (NumberFormatException e) {
                MessageDialogs.logWarning(e.getMessage());
            }
        }
        setLocationRelativeTo(null);
    }

    /** Keeps the window's bounds for the next start. */
    public void saveWindowPosition() {
        int state = getExtendedState() & MAXIMIZED_BOTH;
        Rectangle r = (0 == state) ? getBounds() : getBoundsWhenNormal();
        windowBounds.setValue(r.x + "," + r.y + "," + r.width + "," + r.height + "," + state);
    }

    private Rectangle getBoundsWhenNormal() {
        Rectangle kept = null;
        String[] parts = windowBounds.getValue().split(",");
        if (5 == parts.length) {
            try {
                kept = new Rectangle(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
                        Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
            } catch (NumberFormatException e) {
                kept = null;
            }
        }
        return (null == kept) ? getBounds() : kept;
    }

    /** True when the skip-startup option was given: the window opens without a file and without the open prompt. */
    public boolean checkStartupFile() {
        return skipStartup;
    }

    /**
     * Makes a path canonical and checks that it names a readable file.
     * 
     * @return the canonical path, or null (after an error message) when it is unusable
     */
    public String resolveFilePath(String path) {
        if (null == path) {
            return null;
        }
        try {
            File file = new File(path.trim()).getCanonicalFile();
            PatternChecker.checkSegments(file.getPath());
            if (!file.isFile() || !file.canRead()) {
                MessageDialogs.showError(file.getPath());
                return null;
            }
            PreferenceStore.getDirectoryPreference().setValue(file.getParent());
            return file.getPath();
        } catch (Exception e) {
            MessageDialogs.showError(path + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * Reads the file at currentFilePath as the document, tells the views and shows the task table; on failure shows
     * the error and the open prompt again.
     */
    public void loadCurrentFile() {
        final String path = currentFilePath;
        final boolean wait = !SwingUtilities.isEventDispatchThread();
        if (wait) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    WaitDialog.show(SPVFrame.this, 0);
                }
            });
        }
        pushWaitCursor();
        DataController loaded = null;
        String error = null;
        try {
            loaded = new DataController(path);
        } catch (Throwable e) {
            error = path + ": " + e.getMessage();
        }
        if (wait) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    hideWaitDialog();
                }
            });
        }
        final DataController doc = loaded;
        try {
            if (null == doc) {
                MessageDialogs.showError(error);
                timer.schedule(new DelayedTask(this), 100);
                return;
            }
            runOnEventThread(new Runnable() {
                public void run() {
                    document = doc;
                    fileSelected = true;
                    menuItems.addRecentFile(path);
                    Dispatcher.getInstance().onDataLoaded();
                    switchView(0, null);
                    layoutMonitor.setEnabled(true);
                    if (isRibbonMode()) {
                        ((JFrameRibbonTest) SPVFrame.this).setSectionText(doc.getName());
                    }
                }
            });
        } catch (Exception e) {
            MessageDialogs.showError(path + ": " + e.getMessage());
        } finally {
            endWaitCursor();
        }
    }

    /** Resolves a path and loads it, away from the event thread. */
    public void openPath(final String path) {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                String resolved = resolveFilePath(path);
                if (null != resolved) {
                    currentFilePath = resolved;
                    loadCurrentFile();
                }
            }
        }, 0);
    }

    /** Closes the document: the views are dropped. */
    public void closeFile() {
        document = null;
        currentFilePath = null;
        currentSelection = null;
        loadedTabs.clear();
        contentTabs.removeAllTabs();
        splitPane.setBottomComponent(null);
        layoutMonitor.setEnabled(false);
        Dispatcher.getInstance().onDataCleared();
        if (isRibbonMode()) {
            ((JFrameRibbonTest) this).setSectionText("");
        }
        updateControls(null);
    }

    private void hideWaitDialog() {
        WaitDialog.hideDialog();
        for (Window w : getOwnedWindows()) {
            if (w instanceof WaitDialog) {
                messageDialog = (JDialog) w;
            }
        }
    }

    private static void runOnEventThread(Runnable r) throws Exception {
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            SwingUtilities.invokeAndWait(r);
        }
    }

    /** Enables the ribbon controls that apply to a tab (all off while there is none) and the document commands. */
    void updateControls(ContentTab tab) {
        menuItems.setItemsEnabled(null != document);
        if (!isRibbonMode()) {
            return;
        }
        managedComponents.addAll(disabledComponents);
        disabledComponents.clear();
        if (null == tab) {
            disabledComponents.addAll(managedComponents);
        } else {
            JFrameRibbonTest.collectComponents(tab);
        }
        for (Component c : managedComponents) {
            c.setEnabled(!disabledComponents.contains(c));
        }
        JFrameRibbonTest.refreshButtonStates();
    }

    /** Registers a control that is enabled only where it applies, and disables it until then. */
    public void addDisabledComponent(javax.swing.JButton button) {
        disabledComponents.add(button);
        button.setEnabled(false);
    }

    @Override
    public void setVisible(boolean b) {
        if (b && !shown) {
            shown = true;
            updateControls(getActiveTab());
        }
        super.setVisible(b);
    }

    /** The name of the open file, for the print job. */
    public String getFileName() {
        return (null == document) ? "" : document.getName();
    }

    /** Opens the sub-project file of a row: its tasks are inserted as the row's sub-rows in every table. */
    public void openFile(Account record) {
        try {
            Dispatcher.getInstance().accountsChanged(record, document.addSubproject(record));
        } catch (Exception e) {
            MessageDialogs.showError(String.valueOf(e.getMessage()));
        }
    }

    /** A header renderer of the given height. */
    public TableCellRenderer createRenderer(int rowHeight) {
        return new HeaderCellRenderer(this, rowHeight);
    }

    /** A header renderer of a table row's height. */
    public TableCellRenderer createDefaultRenderer() {
        return createRenderer(new JTable().getRowHeight());
    }

    /** The ribbon's print button: the print command of the menu. */
    public void handlePrimaryAction(ActionEvent e) {
        menuItems.printItem.getAction().actionPerformed(e);
    }

    /** The ribbon's filter group, first button. */
    public void handleSecondaryAction(ActionEvent e) {
    }

    /** The ribbon's filter group, second button. */
    public void handleTertiaryAction(ActionEvent e) {
    }

    /** The ribbon's view group, third button: the network diagram (view 10). */
    public void handleAction(ActionEvent e) {
        menuItems.beforeSummaryView();
        switchView(10, null);
        menuItems.setCurrentView(10);
    }

    /** The ribbon's chart options. */
    public void applyOption(boolean on) {
    }

    /** One of the two view modes of the view radio pair. */
    private static class ViewModeAction extends javax.swing.AbstractAction {
        public void actionPerformed(ActionEvent e) {
        }
    }

    /** A navigation command of the ribbon: the previous or next zoom level of the active tab's time scale. */
    private static class ListCommand extends javax.swing.AbstractAction {
        private final boolean edit;

        ListCommand(boolean edit) {
            this.edit = edit;
        }

        public void actionPerformed(ActionEvent e) {
            ContentTab tab = getActiveTab();
            if (tab instanceof TimeNavigator) {
                ((TimeNavigator) tab).navigate(edit);
            }
        }
    }
}
