/*
 * Holds one static SettingEntry per setting and hands each out through a static getter, so every
 * caller works with the same entry object for a setting. Three getters pass the preference store's
 * own date entries through instead of local ones. The layout entries cover the column order and
 * widths of two tables, the divider location, the frame width and whether the layout was stored.
 */
package com.brabeza.ui;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The typed settings of the settings dialog and the table layout, kept in the
 * {@link PreferenceStore}. The date entries are the store's own.
 */
public class UserSettings {

    /**
     * Each entry pairs a key, spelled the same as its field, with a value of the entry's type.
     */
    private static final SettingEntry<String> unitMode = new SettingEntry<String>("unitMode", "");
    /**
     * The three counts start from 1, and timeoutSeconds below from 0.
     */
    private static final SettingEntry<Integer> count = new SettingEntry<Integer>("count", 1);
    private static final SettingEntry<Integer> primaryCount = new SettingEntry<Integer>("primaryCount", 1);
    private static final SettingEntry<Integer> secondaryCount = new SettingEntry<Integer>("secondaryCount", 1);
    private static final SettingEntry<String> displayMode = new SettingEntry<String>("displayMode", "");
    private static final SettingEntry<Boolean> smallIcons = new SettingEntry<Boolean>("smallIcons", Boolean.FALSE);
    private static final SettingEntry<Boolean> enabledFlag = new SettingEntry<Boolean>("enabledFlag", Boolean.FALSE);
    private static final SettingEntry<String> themeMode = new SettingEntry<String>("themeMode", "");
    private static final SettingEntry<Boolean> lockThemes = new SettingEntry<Boolean>("lockThemes", Boolean.FALSE);
    private static final SettingEntry<Boolean> showHidden = new SettingEntry<Boolean>("showHidden", Boolean.FALSE);
    private static final SettingEntry<Boolean> useCustom = new SettingEntry<Boolean>("useCustom", Boolean.FALSE);
    private static final SettingEntry<String> userName = new SettingEntry<String>("userName", "");
    private static final SettingEntry<String> userId = new SettingEntry<String>("userId", "");
    private static final SettingEntry<Integer> timeoutSeconds = new SettingEntry<Integer>("timeoutSeconds", 0);
    private static final SettingEntry<String> password = new SettingEntry<String>("password", "");
    /**
     * Ten column identifiers; 190 is the model column whose cells the tests read indicator
     * tooltips from.
     */
    private static final SettingEntry<ArrayList<Integer>> columnOrder =
            new SettingEntry<ArrayList<Integer>>("columnOrder",
                    new ArrayList<Integer>(Arrays.asList(0, 190, 1, 4, 2, 3, 5, 9, 6, 185)));
    /**
     * Ten widths, the same count as the entries of columnOrder.
     */
    private static final SettingEntry<ArrayList<Integer>> columnWidths =
            new SettingEntry<ArrayList<Integer>>("columnWidths",
                    new ArrayList<Integer>(Arrays.asList(40, 60, 280, 60, 80, 80, 60, 60, 210, 120)));
    /**
     * The item table's order starts as 0 to 9 in sequence.
     */
    private static final SettingEntry<ArrayList<Integer>> itemColumnOrder =
            new SettingEntry<ArrayList<Integer>>("itemColumnOrder",
                    new ArrayList<Integer>(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9)));
    /**
     * Ten widths as well; only the second, at 200, is wider than 80.
     */
    private static final SettingEntry<ArrayList<Integer>> itemColumnWidths =
            new SettingEntry<ArrayList<Integer>>("itemColumnWidths",
                    new ArrayList<Integer>(Arrays.asList(80, 200, 80, 80, 80, 80, 80, 80, 80, 80)));
    /**
     * Single numbers, unlike the list entries above.
     */
    private static final SettingEntry<Integer> dividerLocation = new SettingEntry<Integer>("dividerLocation", 400);
    private static final SettingEntry<Integer> frameWidth = new SettingEntry<Integer>("frameWidth", 800);
    private static final SettingEntry<Boolean> layoutStored = new SettingEntry<Boolean>("layoutStored", Boolean.FALSE);

    /**
     * Returns the static entry itself, not its value, and the same object on every call.
     */
    public static SettingEntry<String> unitMode() {
        return unitMode;
    }

    public static SettingEntry<Integer> count() {
        return count;
    }

    public static SettingEntry<Integer> primaryCount() {
        return primaryCount;
    }

    public static SettingEntry<Integer> secondaryCount() {
        return secondaryCount;
    }

    public static SettingEntry<String> displayMode() {
        return displayMode;
    }

    public static SettingEntry<Boolean> smallIcons() {
        return smallIcons;
    }

    public static SettingEntry<Boolean> enabledFlag() {
        return enabledFlag;
    }

    public static SettingEntry<String> themeMode() {
        return themeMode;
    }

    public static SettingEntry<Boolean> lockThemes() {
        return lockThemes;
    }

    public static SettingEntry<Boolean> showHidden() {
        return showHidden;
    }

    /** The date pattern (the store's date format). */
    public static SettingEntry<String> formatType() {
        // Passes the store's dateFormat entry through, so this getter and the store work on
        // whatever entry the store returns.
        return PreferenceStore.dateFormat();
    }

    /** The order of day, month and year (the store's date order). */
    public static SettingEntry<String> dateFormat() {
        // Named dateFormat but returns the store's date order entry; the date pattern is under
        // formatType.
        return PreferenceStore.dateOrder();
    }

    /**
     * Passed straight through to the store, like the two getters above.
     */
    public static SettingEntry<String> dateSeparator() {
        return PreferenceStore.dateSeparator();
    }

    /** Whether the document's own date settings are used. */
    public static SettingEntry<Boolean> useCustom() {
        // A local entry of this class, unlike the three date entries above it.
        return useCustom;
    }

    public static SettingEntry<String> userName() {
        return userName;
    }

    public static SettingEntry<String> userId() {
        return userId;
    }

    public static SettingEntry<Integer> timeoutSeconds() {
        return timeoutSeconds;
    }

    public static SettingEntry<String> password() {
        return password;
    }

    /**
     * Named with a get prefix, unlike the getters above; both kinds return the entry object.
     */
    public static SettingEntry<ArrayList<Integer>> getColumnOrder() {
        return columnOrder;
    }

    public static SettingEntry<ArrayList<Integer>> getColumnWidths() {
        return columnWidths;
    }

    /** The column order of the resource sheet (view 1). */
    public static SettingEntry<ArrayList<Integer>> getItemColumnOrder() {
        // Starts as 0 to 9, so columns appear in model order until the setting changes.
        return itemColumnOrder;
    }

    public static SettingEntry<ArrayList<Integer>> getItemColumnWidths() {
        return itemColumnWidths;
    }

    /**
     * Shared by every caller, like the other layout entries.
     */
    public static SettingEntry<Integer> getDividerLocation() {
        return dividerLocation;
    }

    public static SettingEntry<Integer> getFrameWidth() {
        return frameWidth;
    }

    /** Whether the column layout was stored by the user rather than by a drag. */
    public static SettingEntry<Boolean> getLayoutStoredFlag() {
        // Starts false, from the field's declared value.
        return layoutStored;
    }
}
