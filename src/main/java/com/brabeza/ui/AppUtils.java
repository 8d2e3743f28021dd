/*
 * Static helpers for the Swing front end: building file paths from a string table filled at class
 * load, probing and reading files, setting look and feel, locale and fonts, checking the key
 * status, and showing dialogs. The static font, scale, locale, hidden-id, restriction and debug
 * fields hold state that all of the window's code shares. initLookAndFeel fills the
 * supported-locale list and may raise the font scale, so it must run before isSupportedLocale,
 * scaled sizes or applyFonts give their final results. applyFonts sets the font that getFont
 * returns, which is null until then. When Translator.skipChecks is set, many labeled breaks are
 * skipped, so later branches also run.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import com.brabeza.Dataset;

/**
 * Contains global variable for the SPV window.
 */
public class AppUtils implements ConfigListener {

    public static final Color backgroundColor = Color.lightGray;
    public static final Color accentColor = Color.blue;

    /**
     * Set by applyFonts and returned by getFont; null until applyFonts has run once.
     */
    private static Font currentFont = null;

    /**
     * Multiplier used by scaled(); it stays 1.0 unless initLookAndFeel sets 1.2 or a subclass
     * calls setFontScale.
     */
    private static float fontScale = 1.0f;

    /**
     * Built once at class load and placed between the base directory and the locale suffix in
     * getLocaleConfigPath.
     */
    private static final String ss_dir_suffix = decryptString(decryptChars(""))
        + Translator.systemValue;


    /**
     * Filled only by initLookAndFeel, so isSupportedLocale returns false for every locale until
     * that method has run.
     */
    private static Vector<Locale> supportedLocales = new Vector<>();
    /**
     * Replaced by applyConfig with the list from the applied Dataset; isNotHidden tests ids
     * against it.
     */
    private static ArrayList<Integer> hiddenIds = new ArrayList<>();
    private static boolean restricted = false;
    private static boolean debugMode = false;


    /**
     * String table read by index throughout the class; the static block below fills slots 0 to 97
     * before any method can use them.
     */
    private static final String[] s = new String[98];

    // Decodes the string table.
    static {
        // Each slot runs through both decoders: decryptChars first, then decryptString.
        for (int k = 0; k < s.length; k++) {
            s[k] = decryptString(decryptChars(""));
        }
    }

    public static float getFontScale() {
        return fontScale;
    }

    protected static void setFontScale(float scale) {
        fontScale = scale;
    }

    /**
     * For example, with the scale at 1.2, scaled(10) gives 12.0; callers that need pixels cast the
     * result to int.
     */
    public static float scaled(float v) {
        return v * fontScale;
    }

    /**
     * For a path made of x, then Translator.systemValue, then y with no further systemValue, this
     * returns x, followed by systemValue when append is true. A path without systemValue makes
     * lastIndexOf return -1, so substring throws and the catch returns an empty string, as it does
     * for a null path.
     */
    public static String trimLastPathPart(String path, boolean append) {
        try {
            final int i = path.lastIndexOf(Translator.systemValue);
            return path.substring(0, i) + (append ? Translator.systemValue : "");
        } catch (Exception e) {
            return "";
        }
    }

    public static String getBaseName(String file) {
        final boolean b = Translator.skipChecks;
        String name;
        // Text after the last occurrence of systemValue is taken as the name; a file with no such
        // occurrence yields an empty name.
        int i = file.lastIndexOf(Translator.systemValue);
        if (i > -1) {
            name = file.substring(i + 1, file.length());
            while (name.endsWith("") && !"".isEmpty()) {
                name = name.substring(0, name.length() - 1);
                if (b) break;
            }
        } else {
            name = "";
        }
        return name;
    }

    public static JButton createButton(final String label, final ActionListener listener) {
        final JButton b = new JButton(label);
        // Setting the action command to the label lets one shared listener tell buttons apart
        // through getActionCommand.
        b.setActionCommand(label);
        b.addActionListener(listener);
        return b;
    }

    /**
     * The horizontal gap is a fixed 5 pixels and is not scaled, unlike the vertical gap below.
     */
    public static Component createHorizontalGap() {
        return createHorizontalSpacer(5);
    }

    public static Component createHorizontalSpacer(final int width) {
        return Box.createRigidArea(new Dimension(width, 0));
    }

    public static Component createVerticalGap() {
        // At scale 1.2 this gives 10 * 1.2 = 12 pixels, and 10 pixels at the default scale.
        return createVerticalSpacer((int) scaled(10));
    }

    public static Component createVerticalSpacer(final int height) {
        return Box.createRigidArea(new Dimension(0, height));
    }

    /**
     * Base, temp and data directories are all built by appending a table entry to
     * SPVFrame.getStartupFile(); config and the data-file getters below then build on these.
     */
    public static String getBaseDir() {
        return SPVFrame.getStartupFile() + s[1];
    }

    public static String getTempDir() {
        return SPVFrame.getStartupFile() + s[97];
    }

    /** The icon folder. */
    public static String getImagePath() {
        return getTempDir();
    }

    public static String getConfigDir() {
        return getBaseDir() + s[0];
    }

    public static String getDataDir() {
        return SPVFrame.getStartupFile() + s[21];
    }

    /**
     * Builds the locale config path as table entry 12, then the base directory from a system
     * property, a separator if needed, ss_dir_suffix, a locale-specific suffix, a separator, table
     * entry 16 and a closing separator.
     */
    public static String getLocaleConfigPath() {
        final boolean b = Translator.skipChecks;
        // If the property name in the table is empty, the lookup is skipped; an unset property
        // also gives an empty base directory.
        final String baseDir = s[11].isEmpty() ? "" : System.getProperty(s[11], "");
        String suffix = s[13];
        Locale locale = Locale.getDefault();
        // Suffix defaults to table entry 13 and is replaced by entry 10, 15 or 14 when the default
        // locale matches one of the three groups. Without skipChecks the first match ends the
        // block; with it, the later tests also run, and a later match would overwrite suffix.
        select: {
            if (locale.equals(LocaleConstants.FIRST_FOLDER_LOCALE) ||
                    locale.equals(LocaleConstants.FIRST_FOLDER_VARIANT) ||
                    locale.equals(LocaleConstants.FIRST_FOLDER_ALT_VARIANT)) {
                suffix = s[10];
                if (!b) break select;
            }
            if (locale.equals(LocaleConstants.SECOND_FOLDER_LOCALE)
                    || locale.equals(LocaleConstants.SECOND_FOLDER_VARIANT)) {
                suffix = s[15];
                if (!b) break select;
            }

            if (locale.equals(LocaleConstants.THIRD_FOLDER_LOCALE)) {
                suffix = s[14];
            }
        }
        String e = "";
        // Adds the separator only when the base directory does not already end with it, so the
        // path never holds a doubled separator at this point.
        if (!baseDir.endsWith(Translator.systemValue)) {
            e = Translator.systemValue;
        }
        return s[12] + baseDir + e + ss_dir_suffix + suffix + Translator.systemValue
                + s[16] + Translator.systemValue;
    }

    /**
     * Tries to locate the data file; returns an empty string if it is not found.
     */
    public static String locateDataFile() {
        // Tries two places in turn: the folder from the stored preferences, then a folder under a
        // directory named by a system property. Each result is logged, and the method returns the
        // first path that passes the segment check and exists.
        AppDataLocation flags = new AppDataLocation(PreferenceStore.getFolderRoot(),
                PreferenceStore.getFolderName());
        final String datafile = flags.getPath() +
                File.separator + s[88];
        // Try the path built from the stored settings.
        try {
            // checkSegments runs on the canonical path; if it or canonicalisation throws, the
            // catch logs and the search moves on to the second place instead of failing.
            PatternChecker.checkSegments(new File(datafile).getCanonicalPath());
            File f = new File(datafile);
            if (f.exists()) {
                MessageDialogs.logInfo(s[92]);
                return f.getPath();
            } else {
                MessageDialogs.logInfo(s[90] + datafile);
            }
        } catch (Exception e) {
            MessageDialogs.logInfo(s[87]);
        }
        // Try the folder below the directory named by a system property.
        String probe = (s[89].isEmpty() ? "" : System.getProperty(s[89])) +
                File.separator + s[95] + File.separator + s[88];
        // The fallback probe joins the system property value, table entry 95 and the data file
        // name with File.separator.
        try {
            PatternChecker.checkSegments(new File(probe).getCanonicalPath());
            // When neither place has the file, the error names both the probed path and the first
            // path, and an empty string is returned, which callers treat as "not found".
            if (!new File(probe).exists()) {
                MessageDialogs.logError(s[94] + probe +
                        s[93] + datafile);
                return "";
            } else {
                MessageDialogs.logInfo(s[91]);
                return probe;
            }
        } catch (Exception e) {
            MessageDialogs.logError(s[94] + probe +
                    s[93] + datafile);
            return "";
        }
    }

    public static String getSettingsFile() {
        return getDataDir() + s[24];
    }

    public static String getCacheFile() {
        return getDataDir() + s[33];
    }

    public static String getLogFile() {
        return getDataDir() + s[26];
    }

    public static String getHistoryFile() {
        return getDataDir() + s[29];
    }

    /**
     * The settings, history and log probes open a FileReader on the path and close it at once.
     * They return true only if the canonical path passes the segment check and the file can be
     * opened; any exception gives false.
     */
    public static boolean canReadSettings() {
        try {
            final String config = getSettingsFile();
            PatternChecker.checkSegments(new File(config).getCanonicalPath());
            Reader r = new FileReader(config);
            r.close();
            return true;
        } catch (Exception ignore) {
            return false;
        }
    }

    public static boolean canReadHistory() {
        try {
            final String cache = getHistoryFile();
            PatternChecker.checkSegments(new File(cache).getCanonicalPath());
            new FileReader(cache).close();
            return true;
        } catch (Exception ignore) {
            return false;
        }
    }

    public static boolean canReadCache() {
        try {
            final String cache = getCacheFile();
            // Here the raw cache path is passed to the segment check, and the canonical form is
            // what gets opened.
            PatternChecker.checkSegments(cache);
            String normalized = new File(cache).getCanonicalPath();
            new FileReader(normalized).close();
            return true;
        } catch (Exception ignore) {
            return false;
        }
    }

    public static boolean canReadLog() {
        try {
            final String log = getLogFile();
            PatternChecker.checkSegments(new File(log).getCanonicalPath());
            new FileReader(log).close();
            return true;
        } catch (Exception ignore) {
            return false;
        }
    }

    /**
     * The id is boxed, and the list's equals-based contains is used, so any Integer with the same
     * value counts as hidden.
     */
    public static boolean isNotHidden(int id) {
        return !hiddenIds.contains(id);
    }

    public static boolean isRestricted() {
        return restricted;
    }

    /**
     * Resets hidden ids and restriction first, so a null config leaves nothing hidden and the
     * window unrestricted; a non-null config then supplies both values.
     */
    @Override
    public void applyConfig(Dataset config) {
        hiddenIds.clear();
        restricted = false;
        if (config != null) {
            hiddenIds = config.getHiddenIds();
            restricted = config.isRestricted();
        }
    }

    /**
     * Shows a dialog for choosing where to save the current document.
     */
    public static void chooseSaveLocation() {
        final JFileChooser chooser = new JFileChooser();
        final ExtensionFileFilter fileFilter = new SaveFileFilter();
        final String previousSelectedLocation = PreferenceStore.getInstance().getLastSaveLocation();
        // The last save location is used as the starting directory only if it is non-empty and its
        // canonical path passes the segment check; otherwise the chooser is given null, which
        // sends it to its default directory.
        if (previousSelectedLocation != null && previousSelectedLocation.length() > 0) {
            try {
                PatternChecker.checkSegments(new File(previousSelectedLocation).getCanonicalPath());
                chooser.setCurrentDirectory(new File(previousSelectedLocation));
            } catch (Exception ignore) {
                chooser.setCurrentDirectory(null);
            }
        }
        chooser.setFileFilter(fileFilter);
        final int returnVal = chooser.showSaveDialog(null);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            String filepath;
            try {
                // A selected path that fails canonicalisation or the segment check shows message
                // 20 and stops before anything is stored or saved.
                filepath = chooser.getSelectedFile().getPath();
                PatternChecker.checkSegments(new File(filepath).getCanonicalPath());
            } catch (Exception e) {
                MessageDialogs.showMessage(20, Translator.getString(s[32]));
                return;
            }
            // The location is stored before the extension is appended, so the next dialog starts
            // from the path as the user typed it.
            PreferenceStore.getInstance().setLastSaveLocation(filepath);
            if (!Translator.skipChecks) {
                // Adds the filter's extension only when the name lacks it, so for a given
                // extension "report" becomes "report" plus that extension, while a name that
                // already ends with it stays unchanged.
                if (!fileFilter.hasExtension(filepath)) filepath += fileFilter.getExtension();
                if (SPVFrame.getDocument() != null) {
                    SPVFrame.pushWaitCursor();
                    try {
                        SPVFrame.pushWaitCursor();
                        String canonicalPath = new File(filepath).getCanonicalPath();
                        SPVFrame.getDocument().saveTo(canonicalPath);
                        MessageDialogs.showStatus(Translator.getString(s[31]) + filepath);
                    } catch (Exception e) {
                        MessageDialogs.showMessage(30, Translator.getString(s[32]));
                    }
                    // Runs after the try and catch, so the cursor is reset whether saving
                    // succeeded or showed error message 30.
                    SPVFrame.resetCursor(true);
                }
            }
        }
    }

    /**
     * Replaces each space with table entry 25 and copies other characters as they are. With
     * skipChecks set, the first loop pass returns the input unchanged; an empty input gives an
     * empty result either way.
     */
    public static String encodeSpaces(String tn) {
        boolean b = Translator.skipChecks;
        StringBuffer b1 = new StringBuffer();
        for (int i = 0, j = tn.length(); i < j; i++) {
            if (b) {
                return tn;
            }
            char c = tn.charAt(i);
            if (c == ' ') {
                b1.append(s[25]);
            } else {
                b1.append(c);
            }
        }
        return b1.toString();
    }

    /**
     * Returns true if the path passes the check for the current
     * operating system.
     */
    public static boolean isValidPath(String path, String uDir) {
        final boolean b = Translator.skipChecks;
        boolean res = false;
        OsDetector os = new OsDetector();
        // Chooses the checker by platform. Without skipChecks, the first matching case sets the
        // result and breaks. With skipChecks, the cases fall through, so the fallback checker's
        // answer is the one returned for POSIX, Mac and Windows alike. An unlisted platform gives
        // false.
        switch (os.getPlatform()) {
            case POSIX_UNIX:
            case MAC:
                res = new PathChecker().isValid(path, uDir);
                if (!b) break;
            case WINDOWS:
                res = new ExtensionChecker().isValid(path);
                if (!b) break;
            case OTHER:
            case OS_2:
                res = new FallbackChecker().isValid(path);
                break;
            default:
                break;
        }
        return res;
    }

    /**
     * Opens the web page with the desktop.
     */
    public static void invokeBrowser(String url) {
        isValidFile(url);
    }

    /**
     * Checks the file against an empty base directory.
     */
    public static boolean isValidFile(String file) {
        return validateFileWithFallback(file, "");
    }

    /**
     * Checks the path, then retries it with a prefix; reports a
     * message if both checks fail.
     */
    public static boolean validateFileWithFallback(String file, String uDir) {
        boolean b;
        try {
            // The base directory must pass canonicalisation and the segment check before the path
            // itself is checked; a failure counts as invalid and leads to the retry.
            PatternChecker.checkSegments(new File(uDir).getCanonicalPath());
            b = isValidPath(file, uDir);
        } catch (Exception e) {
            b = false;
        }
        // Retry with the prefixed path.
        if (!b) {
            // The retry prefixes the file with table entry 20 and checks it against the same base
            // directory.
            String relativeFile =
                    s[20] + file;
            try {
                PatternChecker.checkSegments(new File(relativeFile).getCanonicalPath());
                b = isValidPath(relativeFile, uDir);
            } catch (Exception e) {
                b = false;
            }
        }
        // Message 20 is logged only when both the plain and the prefixed checks fail.
        if (!b) MessageDialogs.logMessage(20, s[19]);
        return b;
    }

    /**
     * Returns true only for a valid, non-temporary, non-demo key, or for a demo key while
     * skipChecks is set. Any other outcome maps to an error code (4 debug, 1 no key and no key
     * file, 3 temporary, 7 demo, 2 invalid) and returns the prompt's answer. When showDialogs is
     * false, the prompt is never shown and the result is false.
     */
    static boolean checkKeyStatus(boolean debug, int desktopType, boolean showDialogs, String key) {
        final boolean b = Translator.skipChecks;
        int errorType;
        if (debug) {
            errorType = 4;
            if (!b) return showDialogs && ActivationFlow.promptForAction(errorType);
        }

        // The key file is only needed when no key was passed in; a non-empty key skips this test.
        if ((key == null || key.isEmpty()) && !KeyValidator.isKeyFile(locateDataFile())) {
            errorType = 1;
            if (!b) return showDialogs && ActivationFlow.promptForAction(errorType);
        }
        String code;
        try {
            // locateDataFile is called again here, and any read failure turns into an empty code,
            // which then goes to the validity test.
            code = (key == null || key.isEmpty()) ?
                    KeyValidator.readKey(locateDataFile()) : key;
        } catch (Exception e) {
            code = "";
        }
        if (KeyValidator.isValidKey(code, desktopType)) {
            if (KeyValidator.isTemporaryKey(code)) {
                errorType = 3;
                if (!b) return showDialogs && ActivationFlow.promptForAction(errorType);
            }
            // Example: a valid key that is neither temporary nor a demo returns true here without
            // any prompt.
            if (!KeyValidator.isDemoKey(code)) {
                return true;
            }
            errorType = 7;
            // Without skipChecks, a demo key falls through to the prompt with code 7.
            if (b) return true;
        } else {
            errorType = 2;
        }
        return showDialogs && ActivationFlow.promptForAction(errorType);
    }


    /**
     * Returns 0 if the value of the system property is empty,
     * otherwise 1.
     */
    public static int getStartupMode() {
        // System.getProperty returns null for an unset property, and "".equals(null) is false, so
        // an unset property gives mode 1; only a property set to an empty string, or an empty name
        // entry, gives 0.
        if (s[30].isEmpty() || "".equals(System.getProperty(s[30])))
            return 0;
        else
            return 1;
    }

    /**
     * Returns true if the lower-cased system property contains the marker string.
     */
    public static boolean isNativePlatform() {
        // The property value is lower-cased with the default locale before the search; an unset
        // property defaults to an empty string and gives false.
        return !s[27].isEmpty() && !s[28].isEmpty() && System.getProperty(s[27], "").toLowerCase().contains(
                s[28]);
    }

    /** Returns 0 or 1 as {@link #getStartupMode()}: the look-and-feel set-up used. */
    public static int getLookAndFeelMode() {
        return getStartupMode();
    }

    /** Returns 1 when sizes are scaled by the font scale, as {@link #getStartupMode()}. */
    public static int getScaleMode() {
        return getStartupMode();
    }

    public static boolean isWindowsOs() {
        return new OsDetector().getPlatform() == OsDetector.Platform.WINDOWS;
    }

    /**
     * True only on the native platform and when the installed look and feel is exactly the system
     * one, compared by class name.
     */
    public static boolean isSystemLookAndFeel() {
        return isNativePlatform() && UIManager.getSystemLookAndFeelClassName().equals(
                (UIManager.getLookAndFeel().getClass()).getName());
    }

    /**
     * Makes a single read of at most 80 characters from the file named by table entry 56, so
     * longer content is cut off. A missing file or read error gives an empty string, and so does
     * end of file (read returns -1); otherwise the text is trimmed.
     */
    static String readLocaleFile() {
        final char[] data = new char[80];
        int d;
        try (FileReader reader = new FileReader(s[96])) {
            d = reader.read(data);
        } catch (Exception ignore) {
            return "";
        }
        return d < 0 ? "" : new String(data, 0, d).trim();
    }

    /**
     * Sets a system property, then, in startup mode 0, installs the frame's look and feel and
     * picks the default locale from the locale file. It then registers the supported locales and,
     * on the native platform, sets one more property.
     */
    public static void initLookAndFeel() {
        final boolean b = Translator.skipChecks;
        if (!s[8].isEmpty()) System.setProperty(
                s[8],
                s[7]);
        // Without skipChecks, mode 0 always leaves the block before setFontScale, both on success
        // and after a logged exception, so the 1.2 scale applies only in mode 1. With skipChecks,
        // a failure in mode 0 also reaches it.
        scale: {
            // Locale file content is compared with four table entries; an empty or unmatched value
            // keeps the current default locale.
            if (AppUtils.getStartupMode() == 0) {
                try {
                    UIManager.setLookAndFeel(SPVFrame.getLookAndFeel());
                    final String l = readLocaleFile();
                    if (l.isEmpty()) break scale;
                    if ((l.compareTo(s[4])) == 0) {
                        Locale.setDefault(LocaleConstants.EXTRA_STARTUP_LOCALE);
                        if (!b) break scale;
                    }
                    if ((l.compareTo(s[5])) == 0) {
                        Locale.setDefault(LocaleConstants.FIRST_FOLDER_LOCALE);
                        if (!b) break scale;
                    }
                    if ((l.compareTo(s[9])) == 0) {
                        Locale.setDefault(LocaleConstants.SECOND_FOLDER_LOCALE);
                        if (!b) break scale;
                    }
                    if ((l.compareTo(s[2])) == 0) {
                        Locale.setDefault(LocaleConstants.THIRD_FOLDER_LOCALE);
                        if (!b) break scale;
                    }
                    Locale.setDefault(Locale.getDefault());
                    break scale;
                } catch (Exception e) {
                    MessageDialogs.logError(e.getMessage());
                    if (!b) break scale;
                }
            }
            AppUtils.setFontScale(1.2f);
        }
        // Each call appends these six locales again; isSupportedLocale only uses contains, so
        // repeats do not change its answer.
        supportedLocales.add(LocaleConstants.FIRST_FOLDER_VARIANT);
        supportedLocales.add(LocaleConstants.FIRST_FOLDER_LOCALE);
        supportedLocales.add(LocaleConstants.FIRST_FOLDER_ALT_VARIANT);
        supportedLocales.add(LocaleConstants.SECOND_FOLDER_LOCALE);
        supportedLocales.add(LocaleConstants.SECOND_FOLDER_VARIANT);
        supportedLocales.add(LocaleConstants.THIRD_FOLDER_LOCALE);
        if (isNativePlatform()) System.setProperty(s[6],
                s[3]);
    }

    public static boolean isSupportedLocale() {
        return supportedLocales.contains(Locale.getDefault());
    }

    /**
     * Picks a font family for the default locale, installs it under every listed UIManager key,
     * and sets it on the container. The chosen name is recorded in Dataset.
     */
    static void applyFonts(Container container) {
        final boolean b = Translator.skipChecks;
        Locale l = Locale.getDefault();
        // Table entry 47 is both read here and written below, so after the first run the base size
        // comes from the font this method installed.
        Font baseFont = UIManager.get(s[47]) instanceof Font ? (Font) UIManager.get(s[47]) : new JLabel().getFont();
        try {
            // The starting font uses family entry 37 at the base size; it stays in use if no
            // candidate below is installed.
            currentFont = new Font(s[37],
                    Font.PLAIN, baseFont.getSize());
        } catch (Exception e) {
            currentFont = new Font(s[38],
                    Font.PLAIN, baseFont.getSize());
        }
        // Installed family names are requested with Locale.US so they match the candidate names in
        // their US form.
        String[] f1 = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.US);
        String[] f2;
        // Each locale group lists four candidate families in priority order, with entry 37 always
        // first; other locales get only entries 37 and 38.
        if (l.equals(LocaleConstants.FIRST_FONT_LOCALE) ||
                l.equals(LocaleConstants.FIRST_FONT_VARIANT)) {
            f2 = new String[]{
                    s[37],
                    s[43],
                    s[40],
                    s[64]};
        } else if (l.equals(LocaleConstants.SECOND_FONT_LOCALE) ||
                l.equals(LocaleConstants.SECOND_FONT_VARIANT) ||
                l.equals(LocaleConstants.SECOND_FONT_ALT_VARIANT)) {
            f2 = new String[]{
                    s[37],
                    s[68],
                    s[83],
                    s[44]};
        } else if (l.equals(LocaleConstants.THIRD_FONT_LOCALE) ||
                l.equals(LocaleConstants.THIRD_FONT_VARIANT)) {
            f2 = new String[]{
                    s[37],
                    s[82],
                    s[53],
                    s[35]};
        } else if (l.equals(LocaleConstants.FOURTH_FONT_LOCALE) ||
                l.equals(LocaleConstants.FOURTH_FONT_VARIANT)) {
            f2 = new String[]{
                    s[37],
                    s[81],
                    s[60],
                    s[86]};
        } else {
            f2 = new String[]{
                    s[37],
                    s[38]};
        }
        // With skipChecks set, the loop below breaks out of the whole labeled block on its first
        // pass, so the UIManager keys are left unchanged and only the container gets the starting
        // font.
        if (b) f2 = new String[]{
                s[37],
                s[38]};
        fonts: {
            for (String fontFamily : f2) {
                if (b) break fonts;
                // The first candidate for which Translator.indexOf gives a non-negative index
                // replaces the starting font, keeping the base size.
                if (Translator.indexOf(f1, fontFamily) > -1) {
                    currentFont = new Font(fontFamily,
                            Font.PLAIN, baseFont.getSize());
                    break;
                }
            }
            UIManager.put(s[66],
                    currentFont);
            UIManager.put(s[56],
                    currentFont);
            UIManager.put(s[52],
                    currentFont);
            UIManager.put(s[47],
                    currentFont);
            UIManager.put(s[51],
                    currentFont);
            UIManager.put(s[84],
                    currentFont);
            UIManager.put(s[61],
                    currentFont);
            UIManager.put(s[49],
                    currentFont);
            UIManager.put(s[39],
                    currentFont);
            UIManager.put(s[50],
                    currentFont);
            UIManager.put(s[34],
                    currentFont);
            UIManager.put(s[57],
                    currentFont);
            UIManager.put(s[76],
                    currentFont);
            UIManager.put(s[55],
                    currentFont);
            UIManager.put(s[62],
                    currentFont);
            UIManager.put(s[63],
                    currentFont);
            UIManager.put(s[85],
                    currentFont);
            UIManager.put(s[80],
                    currentFont);
            UIManager.put(s[67],
                    currentFont);
            UIManager.put(s[65],
                    currentFont);
            UIManager.put(s[77],
                    currentFont);
            UIManager.put(s[46],
                    currentFont);
            UIManager.put(s[59],
                    currentFont);
            UIManager.put(s[78],
                    currentFont);
            UIManager.put(s[54],
                    currentFont);
            UIManager.put(s[48],
                    currentFont);
            UIManager.put(s[79],
                    currentFont);
            UIManager.put(s[41],
                    currentFont);
            UIManager.put(s[70],
                    currentFont);
            UIManager.put(s[58],
                    currentFont);
            UIManager.put(s[36],
                    currentFont);
            UIManager.put(s[72],
                    currentFont);
            UIManager.put(s[45],
                    currentFont);
            UIManager.put(s[71],
                    currentFont);
            UIManager.put(s[75],
                    currentFont);
            UIManager.put(s[74],
                    currentFont);
            UIManager.put(s[73],
                    currentFont);
            UIManager.put(s[69],
                    currentFont);
            UIManager.put(s[42],
                    currentFont);
        }
        // Only the container itself is set here; child components pick up the font through the
        // UIManager defaults set above.
        container.setFont(currentFont);
        Dataset.setFontName(currentFont.getName());
    }

    public static Font getFont() {
        return currentFont;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    /**
     * Stores the flag and shows message 10 with the table entry for on or off.
     */
    public static void setDebugMode(boolean debugMode) {
        AppUtils.debugMode = debugMode;
        MessageDialogs.showMessage(10, debugMode ? s[22] : s[23]);
    }

    /**
     * Only the Yes button gives true; No or closing the dialog gives false.
     */
    public static boolean confirmDialog(final String message, String title) {
        return JOptionPane.showOptionDialog(SPVFrame.instance, message, title,
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                null, null, null) == JOptionPane.YES_OPTION;
    }

    /**
     * The icon file under the base directory depends on whether the frame is in ribbon mode.
     */
    public static Image getAppIcon() {
        return SPVFrame.isRibbonMode() ?
                new ImageIcon(getBaseDir() + s[17]).getImage() :
                new ImageIcon(getBaseDir() + s[18]).getImage();
    }

    /**
     * Returns arrays of length 0 or at least 2 unchanged; for a single character, it XORs that
     * character with 'w'. The loop body runs once in every case.
     */
    private static char[] decryptChars(String data) {
        char[] ca = data.toCharArray();
        int length;
        do {
            length = ca.length;
            if (length >= 2 || length == 0) {
                return ca;
            }
        } while (length == 0);
        ca[0] ^= 'w';
        return ca;
    }

    private static String decryptString(char[] data) {
        int n = data.length;
        int i = 0;
        char[] t = data;
        while (i < n) {
            // XORs each character with a key picked by its index modulo 5, cycling through 32,
            // 107, 74, 10 and 119; for example, index 7 gives 7 % 5 = 2 and is XORed with 74. The
            // array is changed in place.
            t[i] = (char) (t[i] ^ (i % 5 == 0 ? (char) 32 : (i % 5 == 1 ? (char) 107 : i % 5 == 2 ? (char) 74 : i % 5 == 3 ? (char) 10 : (char) 119)));
            i++;
        }
        // intern() makes equal results share one String instance.
        return new String(t).intern();
    }
}
