package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

/**
 * The commands of the main window, each a menu item with its action, as the ribbon and its menus run them; also the
 * search field and the four recent files, kept in the preferences.
 */
public class MenuItems implements LinkHost {

    private static final SettingEntry<String> recentFiles = new SettingEntry<String>("recentFiles", "");
    private static final int RECENT_COUNT = 4;

    final SPVFrame frame;

    private final Action openCommand = new Command(0);
    private final Action saveCommand = new Command(1);
    private final Action printCommand = new Command(2);
    private final Action htmlExportCommand = new Command(3);
    private final Action textExportCommand = new Command(4);
    private final Action closeCommand = new Command(5);
    private final Action settingsCommand = new Command(6);

    /** Save (quick-access bar). */
    public final JMenuItem quickSaveItem = new JMenuItem(saveCommand);
    /** New (quick-access bar): opens a schedule, as the program makes no new one. */
    public final JMenuItem quickNewItem = new JMenuItem(openCommand);
    /** Open (quick-access bar). */
    public final JMenuItem quickOpenItem = new JMenuItem(openCommand);
    /** The search text. */
    public final JTextField searchField = new JTextField();
    /** What to search: one way, all fields. */
    public final JComboBox<Integer> searchTypeBox = new JComboBox<Integer>(new Integer[] {0});
    /** Search. */
    public final JMenuItem searchItem;
    /** Help. */
    public final JMenuItem helpButton;
    /** Close the document. */
    public final JMenuItem closeFileButton = new JMenuItem(closeCommand);
    /** Open. */
    public final JMenuItem openAction = new JMenuItem(openCommand);
    /** Print the active tab. */
    public final JMenuItem printItem = new JMenuItem(printCommand);
    /** Save. */
    public final JMenuItem saveAction = new JMenuItem(saveCommand);
    /** Opens a link of the program. */
    public final JMenuItem linkButton;
    /** Save as. */
    public final JMenuItem saveAsItem = new JMenuItem(saveCommand);
    /** Export the active tab's table as HTML. */
    public final JMenuItem htmlExportItem = new JMenuItem(htmlExportCommand);
    /** Export the active tab's table as text. */
    public final JMenuItem textExportItem = new JMenuItem(textExportCommand);
    /** Opens the other link of the program. */
    public final JMenuItem openLinkItem;
    /** Settings. */
    public final JMenuItem settingsItem = new JMenuItem(settingsCommand);
    /** The recent files, latest first; null where there is none. */
    public final JMenuItem[] recentItems = new JMenuItem[RECENT_COUNT];

    MenuItems(SPVFrame frame) {
        this.frame = frame;
        searchItem = new JMenuItem(new SearchAction(frame, null, null));
        helpButton = new JMenuItem(new HelpUrlAction(this));
        linkButton = new JMenuItem(new LinkAction(this));
        openLinkItem = new JMenuItem(new OpenLinkAction(this));
        fillRecentFiles();
        setItemsEnabled(false);
    }

    /** Enables the commands that need a document. */
    public void setItemsEnabled(boolean enabled) {
        saveCommand.setEnabled(enabled);
        printCommand.setEnabled(enabled);
        htmlExportCommand.setEnabled(enabled);
        textExportCommand.setEnabled(enabled);
        closeCommand.setEnabled(enabled);
    }

    /** Enables Print; it is off while a print runs. */
    public void setPrintEnabled(boolean enabled) {
        printCommand.setEnabled(enabled && null != SPVFrame.getDocument());
    }

    /** A menu of the tools; the ribbon window has none. */
    public JMenu createToolsMenu() {
        return new JMenu();
    }

    /** Puts a file at the head of the recent files. */
    public void addRecentFile(String path) {
        ArrayList<String> paths = readRecentFiles();
        paths.remove(path);
        paths.add(0, path);
        while (paths.size() > RECENT_COUNT) {
            paths.remove(paths.size() - 1);
        }
        recentFiles.setValue(String.join(java.io.File.pathSeparator, paths));
        fillRecentFiles();
    }

    private static ArrayList<String> readRecentFiles() {
        ArrayList<String> paths = new ArrayList<String>();
        for (String p : recentFiles.getValue().split(java.io.File.pathSeparator)) {
            if (p.length() > 0) {
                paths.add(p);
            }
        }
        return paths;
    }

    private void fillRecentFiles() {
        ArrayList<String> paths = readRecentFiles();
        for (int i = 0; i < RECENT_COUNT; i++) {
            recentItems[i] = (i < paths.size()) ? new JMenuItem(new RecentFileCommand(paths.get(i))) : null;
        }
    }

    @Override
    public void beforeViewChange() {
    }

    @Override
    public void beforeSummaryView() {
        if (null == SPVFrame.summaryView) {
            SPVFrame.summaryView = new ReportPanel();
        }
    }

    @Override
    public void setCurrentView(int view) {
    }

    /** One command of the window. */
    private class Command extends AbstractAction {
        private final int id;

        Command(int id) {
            this.id = id;
        }

        public void actionPerformed(ActionEvent e) {
            ContentTab tab = SPVFrame.getActiveTab();
            switch (id) {
                case 0:
                    SPVFrame.timer.schedule(new DelayedTask(frame), 0);
                    break;
                case 1:
                    AppUtils.chooseSaveLocation();
                    break;
                case 2:
                    if (null != tab) {
                        new TablePrinter(tab);
                    }
                    break;
                case 3:
                case 4:
                    if (tab instanceof Exporter) {
                        ((Exporter) tab).exportFile(id - 3);
                    }
                    break;
                case 5:
                    frame.closeFile();
                    break;
                default:
                    SettingsDialog.show(frame);
                    break;
            }
        }
    }

    /** Opens one of the recent files. */
    private class RecentFileCommand extends AbstractAction {
        private final String path;

        RecentFileCommand(String path) {
            super(path);
            this.path = path;
        }

        public void actionPerformed(ActionEvent e) {
            frame.openPath(path);
        }
    }
}
