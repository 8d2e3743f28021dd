package com.brabeza.ui;

import javax.print.attribute.standard.MediaSizeName;

/**
 * A paper size known to the page setup, with the name it is shown under.
 */
class MediaEntry {
    private final String mediaName;
    private final String displayName;
    private final MediaSizeName mediaSizeName;

    MediaEntry(PrintSetupPanel panel, String mediaName, String displayName, MediaSizeName mediaSizeName,
            Object unused) {
        this.mediaName = mediaName;
        this.displayName = displayName;
        this.mediaSizeName = mediaSizeName;
    }

    public String getMediaName() {
        return mediaName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public MediaSizeName getMediaSizeName() {
        return mediaSizeName;
    }
}
