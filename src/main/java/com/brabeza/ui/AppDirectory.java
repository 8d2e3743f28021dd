/*
 * Builds a per-user directory for a vendor and product from the detected operating system and a
 * system property, then ensures the directory exists. Windows Vista/7 and older Windows get their
 * own layouts. Every other system ends with home, vendor and product, and so does every system
 * when BuildFlags.branchFlag is true, because each early return only happens while the flag is
 * false. The detected OsType is kept for getOsType.
 */
package com.brabeza.ui;

import java.io.File;

public class AppDirectory {

    private String path;
    private Boolean created;
    private String error;
    private OsType osType;

    public AppDirectory(String vendor, String product){
        osType = new OsDetector().detect();
        // home is left empty, rather than set from getProperty, when the key is empty, since
        // getProperty rejects empty keys.
        String home = strings[3].isEmpty() ? "" : System.getProperty(strings[3]);
        String sep = File.separator;

        if (osType == OsType.WindowsVista || osType == OsType.Windows7) {
            this.path = home + sep + strings[1] + sep + strings[0] + sep + vendor + sep + product;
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

        this.path = home + sep + vendor + sep + product;
        this.created = ensureDirectory();
    }

    private boolean ensureDirectory() {
        boolean created;

        try {
            // The canonical path is checked before anything is created. Any exception there or
            // from mkdirs leaves the result false and puts its message in error.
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

    public OsType getOsType() {
        return osType;
    }

    public String getPath() {
        return path;
    }

    private final static String[] strings = {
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
                mask = 89;
                break;
            case 1:
                mask = 123;
                break;
            case 2:
                mask = 26;
                break;
            case 3:
                mask = 102;
                break;
            default:
                mask = 58;
                break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
