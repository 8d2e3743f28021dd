/*
 * Works out a per-user data directory from the detected operating system, the vendor and product
 * names, and system property and environment values, then makes sure it exists on disk. The
 * constructor tries the Windows Vista/7, older Windows and Mac cases in turn. While
 * BuildFlags.branchFlag is false, the first matching case creates the directory and returns.
 * Otherwise control falls through, and the final fallback path replaces whatever an earlier case
 * built. ensureDirectory reports through created and error, which the getters expose.
 */
package com.brabeza.ui;

import java.io.File;

public class AppDataLocation {

    private String path;
    private Boolean created;
    private String error;

    public AppDataLocation(String vendor, String product){
        OsType osType = new OsDetector().detect();
        // An empty property key skips System.getProperty, which throws IllegalArgumentException
        // for an empty key, and home stays empty.
        String home = strings[5].isEmpty() ? "" : System.getProperty(strings[5]);
        String sep = File.separator;

        if (osType == OsType.WindowsVista || osType == OsType.Windows7) {
            String appData = System.getenv(strings[1]);
            // getenv returns null when the variable is unset, so the path is then built under home
            // instead.
            if (appData == null) {
                this.path = home + sep + strings[4] + sep + strings[3] + sep + vendor + sep + product;
            } else {
                this.path = appData + sep + vendor + sep + product;
            }
            if(!BuildFlags.branchFlag) {
                this.created = ensureDirectory();
                return;
            }
        }

        if (osType == OsType.Windows) {
            this.path = home + sep + strings[2] + sep + vendor + sep + product;
            if(!BuildFlags.branchFlag) {
                this.created = ensureDirectory();
                return;
            }
        }

        if (osType == OsType.Mac) {
            this.path = home + sep + vendor + sep + product;
            if(!BuildFlags.branchFlag) {
                this.created = ensureDirectory();
                return;
            }
        }

        // Reached on any other system and, when branchFlag is true, on every system, overwriting
        // whichever path an earlier branch built.
        this.path = home + sep + strings[0];
        this.created = ensureDirectory();
    }

    /**
     * Returns true if the directory already exists or if mkdirs creates it along with any missing
     * parents. A mkdirs failure returns false and leaves error unchanged. An exception from
     * getCanonicalPath or PatternChecker returns false and stores its message in error.
     */
    private boolean ensureDirectory() {
        boolean created;

        try {
            PatternChecker.checkSegments(new File(this.path).getCanonicalPath());
            File dir = new File(this.path);
            created = dir.exists();
            if (!created) {
                created = dir.mkdirs();
            }
        } catch (Exception e) {
            created = false;
            this.error = e.getMessage();
        }

        return created;
    }

    public String getPath() {
        return path;
    }

    public Boolean getCreated() {
        return created;
    }

    public String getError() {
        return error;
    }

    private final static String[] strings = {
            decode(""), //$NON-NLS-1$
            decode(""), //$NON-NLS-1$
            decode(""), //$NON-NLS-1$
            decode(""), //$NON-NLS-1$
            decode(""), //$NON-NLS-1$
            decode(""), //$NON-NLS-1$
    };

    // Restores a string that is stored XOR-masked with a five-value key
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
            case 0:
                mask = 64;
                break;
            case 1:
                mask = 43;
                break;
            case 2:
                mask = 12;
                break;
            case 3:
                mask = 8;
                break;
            default:
                mask = 13;
                break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
