package com.brabeza.ui;

import java.util.Locale;

/**
 * Tells which operating system the program runs on, from the JDK's os.name property.
 */
public class OsDetector {

    /** Platform families that pick the launcher for files and links. */
    public enum Platform {
        POSIX_UNIX, MAC, WINDOWS, OTHER, OS_2
    }

    private final String name = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);

    /** Returns the operating system; Windows releases after Vista count as Windows7. */
    public OsType detect() {
        if (name.startsWith("windows")) {
            if (name.contains("vista")) return OsType.WindowsVista;
            if (name.matches(".*(95|98|me|nt|2000|xp|2003).*")) return OsType.Windows;
            return OsType.Windows7;
        }
        if (name.startsWith("mac")) return OsType.Mac;
        return OsType.Other;
    }

    /** Returns the platform family. */
    public Platform getPlatform() {
        if (name.startsWith("windows")) return Platform.WINDOWS;
        if (name.startsWith("mac")) return Platform.MAC;
        if (name.startsWith("os/2")) return Platform.OS_2;
        if (name.contains("nux") || name.contains("nix") || name.contains("bsd") || name.contains("sunos")
                || name.contains("aix") || name.contains("hp-ux")) return Platform.POSIX_UNIX;
        return Platform.OTHER;
    }
}
