package com.brabeza.ui;

/**
 * Told when the orientation or the ruler option of the print settings changes.
 */
public interface PrintSettingsListener {
    void setOrientation(PageOrientation orientation);

    void setChecked(boolean checked);
}
