package com.brabeza.ui;

/**
 * Told when a preference changes: the preference object (may be null), its key and its new value.
 */
public interface PreferenceListener {
    void preferenceChanged(BuildFlags preference, String key, String value);
}
