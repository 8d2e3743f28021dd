/*
 * Holds one typed preference that is loaded from the PreferenceStore node when constructed and
 * written back as text on every change. Values are stored as strings. format joins a list with
 * commas and turns any other value into String.valueOf. parse reverses this, using the type of the
 * default value to pick how to read the text.
 */
package com.brabeza.ui;

import java.util.ArrayList;
import java.util.Vector;

/**
 * One typed setting of the {@link PreferenceStore}: a key, a default and the current
 * value, which is written to the user's preferences whenever it changes.
 */
public class SettingEntry<T> {

    private final String key;
    private final T defaultValue;
    private T value;
    private final Vector<PreferenceListener> listeners = new Vector<PreferenceListener>();

    SettingEntry(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
        // Loads the value before registering, so the entry already holds a value once the store
        // knows about it.
        reload();
        PreferenceStore.register(this);
    }

    /** Reads the stored value again, or the default if none is stored. */
    void reload() {
        String stored = PreferenceStore.node().get(key, null);
        value = stored == null ? defaultValue : parse(stored);
    }

    public T getValue() {
        return value;
    }

    public void setValue(T newValue) {
        // A null value falls back to the default, so value stays non-null as long as the default
        // is non-null.
        value = newValue == null ? defaultValue : newValue;
        PreferenceStore.node().put(key, format(value));
        PreferenceStore.flush();
        // Iterates over a copy, so a listener that adds another listener during notification does
        // not disturb the loop.
        for (PreferenceListener l : new ArrayList<PreferenceListener>(listeners)) {
            l.preferenceChanged(null, key, getStringValue());
        }
    }

    /** Restores the default value. */
    public void reset() {
        setValue(defaultValue);
    }

    public boolean isDefault() {
        return defaultValue.equals(value);
    }

    public T getDefaultValue() {
        return defaultValue;
    }

    public String getStringValue() {
        return format(value);
    }

    public double getNumericValue() {
        return ((Number) value).doubleValue();
    }

    public void addListener(PreferenceListener listener) {
        listeners.add(listener);
    }

    private static String format(Object v) {
        // A list such as [3, 5] is stored as "3,5", with no spaces between items.
        if (v instanceof ArrayList) {
            StringBuilder sb = new StringBuilder();
            for (Object o : (ArrayList<?>) v) {
                if (sb.length() > 0) sb.append(',');
                sb.append(o);
            }
            return sb.toString();
        }
        return String.valueOf(v);
    }

    @SuppressWarnings("unchecked")
    private T parse(String text) {
        try {
            // The kind of value read back follows the default's type. For example, " 7 " becomes 7
            // when the default is an Integer.
            if (defaultValue instanceof Integer) return (T) Integer.valueOf(text.trim());
            if (defaultValue instanceof Boolean) return (T) Boolean.valueOf(text.trim());
            if (defaultValue instanceof ArrayList) {
                ArrayList<Integer> list = new ArrayList<Integer>();
                for (String part : text.split(",")) {
                    // Blank items are skipped, so "3, ,5" parses to [3, 5].
                    if (!part.trim().isEmpty()) list.add(Integer.valueOf(part.trim()));
                }
                return (T) list;
            }
            return (T) text;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
