package com.brabeza.ui;

import java.util.ArrayList;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * The user's preferences, kept in the user's preference store of the Java runtime
 * and read back at the next start.
 */
public class PreferenceStore {

    private static final Preferences NODE = Preferences.userNodeForPackage(PreferenceStore.class);
    private static final ArrayList<SettingEntry<?>> ENTRIES = new ArrayList<SettingEntry<?>>();

    private static final SettingEntry<String> dateFormat = new SettingEntry<String>("dateFormat", "");
    private static final SettingEntry<String> dateOrder = new SettingEntry<String>("dateOrder", "");
    private static final SettingEntry<String> dateSeparator = new SettingEntry<String>("dateSeparator", "");
    private static final SettingEntry<String> directory = new SettingEntry<String>("directory", "");
    private static final SettingEntry<Integer> width = new SettingEntry<Integer>("width", 200);
    private static final SettingEntry<Boolean> filter = new SettingEntry<Boolean>("filter", Boolean.TRUE);
    private static final SettingEntry<String> lastSaveLocation = new SettingEntry<String>("lastSaveLocation", "");
    private static final SettingEntry<String> timeAxisDetail = new SettingEntry<String>("timeAxisDetail", "");

    private static final PreferenceStore instance = new PreferenceStore();

    static Preferences node() {
        return NODE;
    }

    static void register(SettingEntry<?> entry) {
        ENTRIES.add(entry);
    }

    static void flush() {
        try {
            NODE.flush();
        } catch (BackingStoreException e) {
            MessageDialogs.logError(e.getMessage());
        }
    }

    /** Reads every setting from the user's preferences. */
    public static void load() {
        try {
            NODE.sync();
        } catch (BackingStoreException e) {
            MessageDialogs.logError(e.getMessage());
        }
        for (SettingEntry<?> entry : ENTRIES) {
            entry.reload();
        }
    }

    public static PreferenceStore getInstance() {
        return instance;
    }

    /** Vendor part of the per-user application folder. */
    public static String getFolderRoot() {
        return "";
    }

    /** Product part of the per-user application folder. */
    public static String getFolderName() {
        return "";
    }

    /** The date pattern. */
    public static SettingEntry<String> dateFormat() {
        return dateFormat;
    }

    /** The order of day, month and year. */
    public static SettingEntry<String> dateOrder() {
        return dateOrder;
    }

    public static SettingEntry<String> dateSeparator() {
        return dateSeparator;
    }

    /** The folder the open dialog starts in. */
    public static SettingEntry<String> getDirectoryPreference() {
        return directory;
    }

    public static SettingEntry<Integer> getWidthPreference() {
        return width;
    }

    /** Whether a filter's stored id list is applied. */
    public static SettingEntry<Boolean> getFilterPreferences() {
        return filter;
    }

    public String getLastSaveLocation() {
        return lastSaveLocation.getValue();
    }

    public void setLastSaveLocation(String location) {
        lastSaveLocation.setValue(location);
    }

    public String getTimeAxisDetail() {
        return timeAxisDetail.getValue();
    }

    /** The licence key in the key file, or an empty string. */
    public String getLicenseKey() {
        return KeyValidator.readKey(AppUtils.locateDataFile());
    }

    /** True while no valid licence key is installed. */
    public boolean isEvaluation() {
        return !KeyValidator.isValid(getLicenseKey(), 0);
    }
}
