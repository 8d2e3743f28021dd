/*
 * Serves per-user settings as strings, loading them from a properties file on first use and
 * falling back to built-in defaults. A call goes getSetting to resolveSetting, which checks the
 * key against a fixed list, loads the file once, fills in any absent key through getDefaultValue
 * and returns the stored value. getFilePath and getBasePath build the file location from system
 * properties, a user name with spaces removed and an extension, and PatternChecker validates each
 * canonical path before it is used. Every key, default and path piece comes from stringTable,
 * which the static initializer builds.
 */
package com.brabeza.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class Settings {

    /**
     * Stays null until the first resolveSetting call and is then shared by all callers; no method
     * here sets it back to null, so the file is read at most once.
     */
    private static Properties props = null;
    private static boolean ready = false;

    private static String fileName;
    private static String fileExtension;

    public static final String fileSeparator;

    public static final String keyNames[];
    public static final String primaryDefault;
    public static final String secondaryDefault;
    public static final String tertiaryDefault;
    public static final String zeroString;

    private static final Vector<SettingEntry> entries;
    private static final Map<String, Vector<SettingEntry>> entryIndex;
    public static int counter = 0;
    /**
     * Indexed by fixed positions everywhere below: the same entry serves as a key in isKnownKey
     * and getDefaultValue, as a default value, or as a system property name.
     */
    private static final String[] stringTable;

    /**
     * Any failure, including an unknown key or a null key throwing from equals, becomes an error
     * dialog showing the translated message and the key, and the caller gets an empty string
     * instead of an exception.
     */
    public static String getSetting(String key) {
        try {
            return resolveSetting(key);
        } catch (Exception e) {
            MessageDialogs.showError(Translator.getString(stringTable[79])
                    + stringTable[80] + key);
            return "";
        }
    }

    private static String resolveSetting(String key) throws Exception {

        // Unknown keys fail before any loading, so asking for one never creates props or touches
        // the file.
        if (!isKnownKey(key)) {
            StringBuffer strBuf = new StringBuffer(Translator.getString(stringTable[0]));
            strBuf.append(key);
            throw new Exception(strBuf.toString());
        }
        if (props == null) {
            props = new Properties();
            // An IOException is swallowed on purpose: props stays an empty Properties object and
            // every later lookup falls through to the defaults, with no second load attempted
            // because props is no longer null.
            try {
                loadFile();

            } catch (IOException ioEx) {
            }
        }
        // A missing key is given its default in memory, so later calls read it straight from props
        // instead of rerunning the default chain.
        if (!props.containsKey(key)) {
            putDefault(key);
        }
        return props.getProperty(key);
    }

    /**
     * Acts as the whitelist of keys that may be read; a key missing here is rejected even if
     * getDefaultValue has a branch for it.
     */
    private static boolean isKnownKey(String key) {

        return (key.equals(stringTable[75])
                || key.equals(stringTable[69])
                || key.equals(stringTable[77])
                || key.equals(stringTable[21])
                || key.equals(stringTable[60])
                || key.equals(stringTable[58])
                || key.equals(stringTable[39])
                || key.equals(stringTable[64])
                || key.equals(stringTable[78])
                || key.equals(stringTable[68])
                || key.equals(stringTable[74]) 
                || key.equals(stringTable[67])
                || key.equals(stringTable[34])
                || key.equals(stringTable[14])
                || key.equals(stringTable[40])
                || key.equals(stringTable[5])
                || key.equals(stringTable[32])
                || key.equals(stringTable[52])
                || key.equals(stringTable[16])
                || key.equals(stringTable[13])
                || key.equals(stringTable[59])
                || key.equals(stringTable[8])
                || key.equals(stringTable[71])
                || key.equals(stringTable[65])
                || key.equals(stringTable[70])
                || key.equals(stringTable[72])
                || key.equals(stringTable[23])
                || key.equals(stringTable[53])
                || key.equals(stringTable[15])
                || key.equals(stringTable[27])
                || key.equals(stringTable[44])
                || key.equals(stringTable[46])
                || key.equals(stringTable[42])
                || key.equals(stringTable[9])
                || key.equals(stringTable[20])
                || key.equals(stringTable[57])
                || key.equals(stringTable[55])
                || key.equals(stringTable[24])
                || key.equals(stringTable[48])
                || key.equals(stringTable[12])
                || key.equals(stringTable[54])
                || key.equals(stringTable[17])
                || key.equals(stringTable[19])
                || key.equals(stringTable[6])
                || key.equals(stringTable[33])
                || key.equals(stringTable[25])
                || key.equals(stringTable[36])
                || key.equals(stringTable[73])
                || key.equals(stringTable[43])
                || key.equals(stringTable[66])
                || key.equals(stringTable[76])
                || key.equals(stringTable[26])
                || key.equals(stringTable[29])
                || key.equals(stringTable[47])
                || key.equals(stringTable[11]));
    }

    /**
     * Tests branches in order and returns on the first match; known keys without a branch, such as
     * stringTable[75], reach the final empty string. For example, a key equal to stringTable[9]
     * returns stringTable[4], and stringTable[58] returns the localized form of the value that
     * stringTable[39] returns raw.
     */
    public static String getDefaultValue(String key) {
        if (key.equals(stringTable[60]) ||
                key.equals(stringTable[34])) {
            return "";
        }
        if (key.equals(stringTable[36])) {
            return stringTable[35];
        }
        if (key.equals(stringTable[26])) {
            return "";
        }
        if (key.equals(stringTable[21])) {
            return zeroString;
        }
        if (key.equals(stringTable[39])) {
            return stringTable[45];
        }
        if (key.equals(stringTable[58])) {
            return DatePatterns.localize(stringTable[45]);
        }
        if (key.equals(stringTable[14]) ||
                key.equals(stringTable[16]) ||
                key.equals(stringTable[29]) ||
                key.equals(stringTable[47])) {
            return "";
        }
        if (key.equals(stringTable[40])) {
            return stringTable[22];
        }
        if (key.equals(stringTable[52])) {
            return secondaryDefault;
        }
        if (key.equals(stringTable[59])) {
            return tertiaryDefault;
        }
        if (key.equals(stringTable[5]) ||
                key.equals(stringTable[32])) {
            return "";
        }
        if (key.equals(stringTable[8])) {
            return primaryDefault;
        }
        if (key.equals(stringTable[9])) {
            return stringTable[4];
        }
        if (key.equals(stringTable[20])) {
            return stringTable[56];
        }
        if (key.equals(stringTable[57])) {
            return stringTable[4];
        }
        if (key.equals(stringTable[55])) {
            return stringTable[56];
        }
        if (key.equals(stringTable[24])) {
            return stringTable[4];
        }
        if (key.equals(stringTable[48])) {
            return stringTable[56];
        }
        if (key.equals(stringTable[23])) {
            return stringTable[28];
        }
        if (key.equals(stringTable[53])) {
            return stringTable[49];
        }
        if (key.equals(stringTable[15]) ||
                key.equals(stringTable[27])) {
            return stringTable[7];
        }
         if (key.equals(stringTable[44])) {
            return stringTable[18];
        }
        if (key.equals(stringTable[46])) {
            return stringTable[41];
        }
        if (key.equals(stringTable[42])) {
            return "";
        }
        if (key.equals(stringTable[12])) {
            return stringTable[61];
        }
        if (key.equals(stringTable[54])) {
            return stringTable[51];
        }
        if (key.equals(stringTable[17])) {
            return stringTable[31];
        }
        if (key.equals(stringTable[19])) {
            return stringTable[10];
        }
        if (key.equals(stringTable[6])) {
            return stringTable[37];
        }
        if (key.equals(stringTable[33])) {
            return stringTable[38];
        }
        if (key.equals(stringTable[13]) ||
                key.equals(stringTable[25])) {
            return "";
        }
        if (key.equals(stringTable[43])) {
            return stringTable[50];
        }
        if (key.equals(stringTable[11])) {
            return stringTable[30];
        }

        return "";
    }

    static void putDefault(String key) {
        // Needs props to be non-null, so it is only safe to call after resolveSetting has created
        // it.
        props.setProperty(key, getDefaultValue(key));
    }
    
    private static void loadFile() throws IOException {
        // Passing true makes getFilePath return an empty string when neither the per-user file nor
        // the shared default file exists.
        String filePath = getFilePath(true);

        File file = null;
        try {
            // If the canonical path fails the segment check or cannot be resolved, file falls back
            // to new File("") so the existence test below still has an object.
            PatternChecker.checkSegments((new File(filePath)).getCanonicalPath());
            file = new File(filePath);
        } catch (Exception e) {
            file = new File("");
        }
        if (!file.exists()) {
            File oldFile = new File(stringTable[81]);
            // When the target is absent, a file at the path in stringTable[81] is moved onto it;
            // the boolean result of renameTo is ignored, so a failed move simply leaves the load
            // below to fail.
            if (oldFile.exists()) {
                oldFile.renameTo(file);
            }
        }
        try {
            PatternChecker.checkSegments((new File(filePath)).getCanonicalPath());
            // The stream is closed by try-with-resources even when load throws; any failure is
            // rethrown as an IOException carrying only the original message.
            try (FileInputStream input = new FileInputStream(new File(filePath))) {
                props.load(input);
            }
        } catch (Exception e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Removes only the space character, not tabs or other whitespace: "a b c" becomes "abc", and
     * an empty string stays empty.
     */
    private static String stripSpaces(String s) {
        StringBuffer sb = new StringBuffer();

        int len = s.length();
        char ch;

        for (int i = 0; i < len; i++) {
            ch = s.charAt(i);
            if (ch != ' ') {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

  
    public static String getFilePath(boolean fileExists)
    {
        // stringTable[1] is the name used only if reading the system property named by
        // stringTable[3] throws.
        String userName = stringTable[1];
        try {
            userName = System.getProperty(stringTable[3]);
        } catch (Exception e) {
        }

        String path = getBasePath();
        String emptyPath = stringTable[2] + fileSeparator;

        // The local fileName shadows the static field, which is why the fallback below writes
        // Settings.fileName explicitly.
        String fileName = stripSpaces(userName) + fileExtension;
        String filePath = (path.equals("") ? emptyPath : path) + fileName;
        File file;
        try {
            PatternChecker.checkSegments((new File(filePath)).getCanonicalPath());
            file = new File(filePath);
        } catch (Exception e) {
            file = null;
        }

        // With fileExists false the built path is returned whether or not the file is there, so
        // callers can use it as a place to create the file.
        if (!fileExists || file.exists()) {
            return filePath;
        } else {
            try {
                // The fallback joins the default directory with the class-wide file name and
                // extension, and is returned only if it exists and passes the segment check;
                // otherwise the result is an empty string.
                File defaultFile = new File(emptyPath + Settings.fileName
                        + Settings.fileExtension);
                PatternChecker.checkSegments(defaultFile.getCanonicalPath());
                if (defaultFile.exists()) {
                    return defaultFile.getPath();
                } else {
                    return "";
                }
            } catch (Exception e) {
            }
        }
        return "";
    }

    public static String getBasePath() {
        // If stringTable[63] is empty the path starts at the separator itself; otherwise it starts
        // with the value of the system property it names. With a property value of /h, separator /
        // and entry d, the result is /h/d/.
        return (stringTable[63].isEmpty() ? "" : System.getProperty(stringTable[63])) + fileSeparator
                + stringTable[62] + fileSeparator;
    }

    // Strings of one character get their first character flipped.
    private static char[] toXorChars(String s) {
        // The loop runs once: arrays of length 0 or of 2 or more come back unchanged, so only a
        // one-character array reaches the flip below.
        char[] res = s.toCharArray();
        int len;

        do {
            len = res.length;
            if (len >= 2 || len == 0) {
                return res;
            }
        } while (len == 0);
        res[0] = (char) ((int) res[0] ^ 0x12);
        return res;
    }

    // XORs every character with a repeating five-value key.
    private static String fromXorChars(char[] res) {
        int len = res.length;

        for (int i = 0; i < len; i++) {
            // The key cycles by position, so index 7 gives 7 % 5 = 2 and is XORed with 126.
            res[i] = (char) (((int) res[i]) ^ (i % 5 == 0 ? 98 : (i % 5 == 1 ? 51
                    : (i % 5 == 2 ? 126 : (i % 5 == 3 ? 49 : 18)))));

        }
        // Interning makes equal results share one String instance.
        return (new String(res)).intern();
    }

    static {
        // Each of the 82 slots goes through both helpers once, so the table is fixed after class
        // loading.
        String[] strings = new String[82];
        for (int index = 0; index < strings.length; index++) {
            strings[index] = fromXorChars(toXorChars(""));
        }
        stringTable = strings;
        props = null;
        ready = false;
        fileName = fromXorChars(toXorChars(""));
        fileExtension = fromXorChars(toXorChars(""));
        String separatorKey = fromXorChars(toXorChars(""));
        // An empty property name selects File.separator; otherwise the separator is read from the
        // system property it names.
        fileSeparator = separatorKey.isEmpty() ? File.separator : System.getProperty(separatorKey);
        keyNames = new String[]{stringTable[71], stringTable[65],
            stringTable[70], stringTable[72]};
        // These defaults are translated once, when the class loads, and keep that translation
        // afterwards.
        primaryDefault = Translator.getString(fromXorChars(toXorChars("")));
        secondaryDefault = Translator.getString(fromXorChars(toXorChars("")));
        tertiaryDefault = Translator.getString(fromXorChars(toXorChars("")));
        zeroString = Integer.toString(0);
        entries = new Vector<SettingEntry>();
        entryIndex = new HashMap<String, Vector<SettingEntry>>();
    }

}
