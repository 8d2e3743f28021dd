/*
 * Builds a table that maps integer format ids, taken from DateFormatSettings, to a KeyedValues
 * holding a pattern and an alternate pattern, which valueFor picks between by an order string. The
 * static initializer assembles the patterns from the TOKENS pieces and the preferred separator,
 * and refreshPatterns rebuilds only the separator-dependent ones when preferences change. The
 * public format helpers read the preferred format or order from PreferenceStore and pass the
 * pattern through usablePattern, which falls back to the locale's short date pattern when a
 * pattern holds no letter. formatAll and findCurrentFormatId walk the table's values, so their
 * result order follows HashMap iteration, not id order.
 */
package com.brabeza.ui;

import com.brabeza.DateFormatSettings;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

public class DateFormatter {
   /**
    * Shared table from format id to its patterns; refreshPatterns replaces entries in place, so
    * later lookups see the new separator. If two DateFormatSettings ids were equal, the later put
    * would silently replace the earlier entry.
    */
   private static HashMap<Integer, KeyedValues> entries;
   /**
    * Read from preferences at class load and again on every refreshPatterns; only patterns built
    * by concatenating TOKENS pieces include it.
    */
   private static String separator;
   /**
    * Each id constant below is copied from the matching DateFormatSettings value and paired with a
    * pattern field and, for most ids, an alternate field. The pattern fields are public and not
    * final so that refreshPatterns can reassign the ones that contain the separator.
    */
   public static final int DD_MM_YY_HH_MM;
   public static String ddMmYyHhMmPattern;
   public static String ddMmYyHhMmAltPattern;
   public static final int DD_MM_YY;
   public static String ddMmYyPattern;
   public static String ddMmYyAltPattern;
   public static final int DD_MMMMM_YYYY_HH_MM;
   public static String ddMmmmmYyyyHhMmPattern;
   public static String ddMmmmmYyyyHhMmAltPattern;
   public static final int DD_MMMMM_YYYY;
   public static String ddMmmmmYyyyPattern;
   public static String ddMmmmmYyyyAltPattern;
   public static final int DD_MMM_HH_MM;
   public static String ddMmmHhMmPattern;
   public static String ddMmmHhMmAltPattern;
   public static final int DD_MMM_YY;
   public static String ddMmmYyPattern;
   public static String ddMmmYyAltPattern;
   public static final int DD_MMMMM;
   public static String ddMmmmmPattern;
   public static String ddMmmmmAltPattern;
   public static final int DD_MMM;
   public static String ddMmmPattern;
   public static String ddMmmAltPattern;
   public static final int EEE_DD_MM_YY_HH_MM;
   public static String eeeDdMmYyHhMmPattern;
   public static String eeeDdMmYyHhMmAltPattern;
   public static final int EEE_DD_MM_YY;
   public static String eeeDdMmYyPattern;
   public static String eeeDdMmYyAltPattern;
   public static final int EEE_DD_MMM_YY;
   public static String eeeDdMmmYyPattern;
   public static String eeeDdMmmYyAltPattern;
   public static final int EEE_HH_MM;
   public static String eeeHhMmPattern;
   public static final int DD_MM;
   public static String ddMmPattern;
   public static String ddMmAltPattern;
   public static final int DD;
   public static String ddPattern;
   public static final int HH_MM;
   public static String hhMmPattern;
   public static final int EEE_DD_MMM;
   public static String eeeDdMmmPattern;
   public static String eeeDdMmmAltPattern;
   public static final int EEE_DD_MM;
   public static String eeeDdMmPattern;
   public static String eeeDdMmAltPattern;
   public static final int EEE_DD;
   public static String eeeDdPattern;
   public static final int DD_MM_YYYY;
   public static String ddMmYyyyPattern;
   public static String ddMmYyyyAltPattern;
   public static final int YYYY_MM_DD;
   public static String yyyyMmDdPattern;
   /**
    * Id used by getDefaultPattern; it is the DD_MM_YY entry, which both the initializer and
    * refreshPatterns always put.
    */
   private static final int DEFAULT_FORMAT;
   /**
    * Indices 0 to 2 serve as order strings passed to valueFor and compared in toDateOrder; indices
    * 3 to 9 are the pieces joined into the separator-dependent patterns.
    */
   private static final String[] TOKENS;

   static {
      // TOKENS must be filled before any pattern below concatenates its pieces, and
      // PreferenceStore must already answer at class load because the separator is read here.
      String[] tokens = new String[10];
      tokens[0] = xorChars(prepareChars(""));
      tokens[1] = xorChars(prepareChars(""));
      tokens[2] = xorChars(prepareChars(""));
      tokens[3] = xorChars(prepareChars(""));
      tokens[4] = xorChars(prepareChars(""));
      tokens[5] = xorChars(prepareChars(""));
      tokens[6] = xorChars(prepareChars(""));
      tokens[7] = xorChars(prepareChars(""));
      tokens[8] = xorChars(prepareChars(""));
      tokens[9] = xorChars(prepareChars(""));
      TOKENS = tokens;
      entries = new HashMap<>();
      separator = PreferenceStore.dateSeparator().getStringValue();
      DD_MM_YY_HH_MM = DateFormatSettings.DD_MM_YY_HH_MM.getValue();
      // With a separator of "/", the main pattern is TOKENS[9] + "/" + TOKENS[7] + "/" +
      // TOKENS[5]; the alternate only swaps the first two pieces, giving the other order of the
      // same fields.
      ddMmYyHhMmPattern = TOKENS[9] + separator + TOKENS[7] + separator + TOKENS[5];
      ddMmYyHhMmAltPattern = TOKENS[7] + separator + TOKENS[9] + separator + TOKENS[5];
      DD_MM_YY = DateFormatSettings.DD_MM_YY.getValue();
      ddMmYyPattern = TOKENS[9] + separator + TOKENS[7] + separator + TOKENS[6];
      ddMmYyAltPattern = TOKENS[7] + separator + TOKENS[9] + separator + TOKENS[6];
      DD_MMMMM_YYYY_HH_MM = DateFormatSettings.DD_MMMMM_YYYY_HH_MM.getValue();
      // Patterns decoded whole carry no separator, so refreshPatterns never rebuilds them and they
      // keep their initial value.
      ddMmmmmYyyyHhMmPattern = xorChars(prepareChars(""));
      ddMmmmmYyyyHhMmAltPattern = xorChars(prepareChars(""));
      DD_MMMMM_YYYY = DateFormatSettings.DD_MMMMM_YYYY.getValue();
      ddMmmmmYyyyPattern = xorChars(prepareChars(""));
      ddMmmmmYyyyAltPattern = xorChars(prepareChars(""));
      DD_MMM_HH_MM = DateFormatSettings.DD_MMM_HH_MM.getValue();
      ddMmmHhMmPattern = xorChars(prepareChars(""));
      ddMmmHhMmAltPattern = xorChars(prepareChars(""));
      DD_MMM_YY = DateFormatSettings.DD_MMM_YY.getValue();
      ddMmmYyPattern = xorChars(prepareChars(""));
      ddMmmYyAltPattern = xorChars(prepareChars(""));
      DD_MMMMM = DateFormatSettings.DD_MMMMM.getValue();
      ddMmmmmPattern = xorChars(prepareChars(""));
      ddMmmmmAltPattern = xorChars(prepareChars(""));
      DD_MMM = DateFormatSettings.DD_MMM.getValue();
      ddMmmPattern = xorChars(prepareChars(""));
      ddMmmAltPattern = xorChars(prepareChars(""));
      EEE_DD_MM_YY_HH_MM = DateFormatSettings.EEE_DD_MM_YY_HH_MM.getValue();
      eeeDdMmYyHhMmPattern = TOKENS[4] + separator + TOKENS[7] + separator + TOKENS[5];
      eeeDdMmYyHhMmAltPattern = TOKENS[8] + separator + TOKENS[9] + separator + TOKENS[5];
      EEE_DD_MM_YY = DateFormatSettings.EEE_DD_MM_YY.getValue();
      eeeDdMmYyPattern = TOKENS[4] + separator + TOKENS[7] + separator + TOKENS[6];
      eeeDdMmYyAltPattern = TOKENS[8] + separator + TOKENS[9] + separator + TOKENS[6];
      EEE_DD_MMM_YY = DateFormatSettings.EEE_DD_MMM_YY.getValue();
      eeeDdMmmYyPattern = xorChars(prepareChars(""));
      eeeDdMmmYyAltPattern = xorChars(prepareChars(""));
      EEE_HH_MM = DateFormatSettings.EEE_HH_MM.getValue();
      eeeHhMmPattern = xorChars(prepareChars(""));
      DD_MM = DateFormatSettings.DD_MM.getValue();
      ddMmPattern = TOKENS[9] + separator + TOKENS[7];
      ddMmAltPattern = TOKENS[7] + separator + TOKENS[9];
      DD = DateFormatSettings.DD.getValue();
      ddPattern = TOKENS[9];
      HH_MM = DateFormatSettings.HH_MM.getValue();
      hhMmPattern = xorChars(prepareChars(""));
      EEE_DD_MMM = DateFormatSettings.EEE_DD_MMM.getValue();
      eeeDdMmmPattern = xorChars(prepareChars(""));
      eeeDdMmmAltPattern = xorChars(prepareChars(""));
      EEE_DD_MM = DateFormatSettings.EEE_DD_MM.getValue();
      eeeDdMmPattern = TOKENS[4] + separator + TOKENS[7];
      eeeDdMmAltPattern = TOKENS[8] + separator + TOKENS[9];
      EEE_DD = DateFormatSettings.EEE_DD.getValue();
      eeeDdPattern = TOKENS[4];
      DD_MM_YYYY = DateFormatSettings.DD_MM_YYYY.getValue();
      ddMmYyyyPattern = TOKENS[9] + separator + TOKENS[7] + separator + TOKENS[3];
      ddMmYyyyAltPattern = TOKENS[7] + separator + TOKENS[9] + separator + TOKENS[3];
      YYYY_MM_DD = DateFormatSettings.YYYY_MM_DD.getValue();
      yyyyMmDdPattern = TOKENS[3] + separator + TOKENS[7] + separator + TOKENS[9];
      DEFAULT_FORMAT = DD_MM_YY;
      // Every id gets exactly one entry; each KeyedValues also stores its own id so
      // findCurrentFormatId can return it.
      entries.put(DD_MM_YY_HH_MM, new KeyedValues(ddMmYyHhMmPattern, ddMmYyHhMmAltPattern, DD_MM_YY_HH_MM));
      entries.put(DD_MM_YY, new KeyedValues(ddMmYyPattern, ddMmYyAltPattern, DD_MM_YY));
      entries.put(DD_MMMMM_YYYY_HH_MM, new KeyedValues(ddMmmmmYyyyHhMmPattern, ddMmmmmYyyyHhMmAltPattern, DD_MMMMM_YYYY_HH_MM));
      entries.put(DD_MMMMM_YYYY, new KeyedValues(ddMmmmmYyyyPattern, ddMmmmmYyyyAltPattern, DD_MMMMM_YYYY));
      entries.put(DD_MMM_HH_MM, new KeyedValues(ddMmmHhMmPattern, ddMmmHhMmAltPattern, DD_MMM_HH_MM));
      entries.put(DD_MMM_YY, new KeyedValues(ddMmmYyPattern, ddMmmYyAltPattern, DD_MMM_YY));
      entries.put(DD_MMMMM, new KeyedValues(ddMmmmmPattern, ddMmmmmAltPattern, DD_MMMMM));
      entries.put(DD_MMM, new KeyedValues(ddMmmPattern, ddMmmAltPattern, DD_MMM));
      entries.put(EEE_DD_MM_YY_HH_MM, new KeyedValues(eeeDdMmYyHhMmPattern, eeeDdMmYyHhMmAltPattern, EEE_DD_MM_YY_HH_MM));
      entries.put(EEE_DD_MM_YY, new KeyedValues(eeeDdMmYyPattern, eeeDdMmYyAltPattern, EEE_DD_MM_YY));
      entries.put(EEE_DD_MMM_YY, new KeyedValues(eeeDdMmmYyPattern, eeeDdMmmYyAltPattern, EEE_DD_MMM_YY));
      // Entries with a single pattern pass it twice, so valueFor yields that pattern for any
      // order.
      entries.put(EEE_HH_MM, new KeyedValues(eeeHhMmPattern, eeeHhMmPattern, EEE_HH_MM));
      entries.put(DD_MM, new KeyedValues(ddMmPattern, ddMmAltPattern, DD_MM));
      entries.put(DD, new KeyedValues(ddPattern, ddPattern, DD));
      entries.put(HH_MM, new KeyedValues(hhMmPattern, hhMmPattern, HH_MM));
      entries.put(EEE_DD_MMM, new KeyedValues(eeeDdMmmPattern, eeeDdMmmAltPattern, EEE_DD_MMM));
      entries.put(EEE_DD_MM, new KeyedValues(eeeDdMmPattern, eeeDdMmAltPattern, EEE_DD_MM));
      entries.put(EEE_DD, new KeyedValues(eeeDdPattern, eeeDdPattern, EEE_DD));
      entries.put(DD_MM_YYYY, new KeyedValues(ddMmYyyyPattern, ddMmYyyyAltPattern, DD_MM_YYYY));
      entries.put(YYYY_MM_DD, new KeyedValues(yyyyMmDdPattern, yyyyMmDdPattern, YYYY_MM_DD));
   }

   // Rebuilds the separator-dependent patterns from the current preferences.
   static void refreshPatterns() {
      // The flag is read before the rebuild and is inverted at the end only when
      // SPVFrame.flowCounter is non-zero.
      boolean flowFlag = BuildFlags.flowFlag;
      // Each rebuilt pattern is put back under its own id, replacing the old KeyedValues; entries
      // not rebuilt here keep their existing objects.
      separator = PreferenceStore.dateSeparator().getStringValue();
      ddMmYyHhMmPattern = TOKENS[9] + separator + TOKENS[7] + separator + TOKENS[5];
      ddMmYyHhMmAltPattern = TOKENS[7] + separator + TOKENS[9] + separator + TOKENS[5];
      entries.put(DD_MM_YY_HH_MM, new KeyedValues(ddMmYyHhMmPattern, ddMmYyHhMmAltPattern, DD_MM_YY_HH_MM));
      ddMmYyPattern = TOKENS[9] + separator + TOKENS[7] + separator + TOKENS[6];
      ddMmYyAltPattern = TOKENS[7] + separator + TOKENS[9] + separator + TOKENS[6];
      entries.put(DD_MM_YY, new KeyedValues(ddMmYyPattern, ddMmYyAltPattern, DD_MM_YY));
      eeeDdMmYyHhMmPattern = TOKENS[4] + separator + TOKENS[7] + separator + TOKENS[5];
      eeeDdMmYyHhMmAltPattern = TOKENS[8] + separator + TOKENS[9] + separator + TOKENS[5];
      entries.put(EEE_DD_MM_YY_HH_MM, new KeyedValues(eeeDdMmYyHhMmPattern, eeeDdMmYyHhMmAltPattern, EEE_DD_MM_YY_HH_MM));
      eeeDdMmYyPattern = TOKENS[4] + separator + TOKENS[7] + separator + TOKENS[6];
      eeeDdMmYyAltPattern = TOKENS[8] + separator + TOKENS[9] + separator + TOKENS[6];
      entries.put(EEE_DD_MM_YY, new KeyedValues(eeeDdMmYyPattern, eeeDdMmYyAltPattern, EEE_DD_MM_YY));
      ddMmPattern = TOKENS[9] + separator + TOKENS[7];
      ddMmAltPattern = TOKENS[7] + separator + TOKENS[9];
      entries.put(DD_MM, new KeyedValues(ddMmPattern, ddMmAltPattern, DD_MM));
      eeeDdMmPattern = TOKENS[4] + separator + TOKENS[7];
      eeeDdMmAltPattern = TOKENS[8] + separator + TOKENS[9];
      entries.put(EEE_DD_MM, new KeyedValues(eeeDdMmPattern, eeeDdMmAltPattern, EEE_DD_MM));
      ddMmYyyyPattern = TOKENS[9] + separator + TOKENS[7] + separator + TOKENS[3];
      ddMmYyyyAltPattern = TOKENS[7] + separator + TOKENS[9] + separator + TOKENS[3];
      entries.put(DD_MM_YYYY, new KeyedValues(ddMmYyyyPattern, ddMmYyyyAltPattern, DD_MM_YYYY));
      yyyyMmDdPattern = TOKENS[3] + separator + TOKENS[7] + separator + TOKENS[9];
      entries.put(YYYY_MM_DD, new KeyedValues(yyyyMmDdPattern, yyyyMmDdPattern, YYYY_MM_DD));
      if (SPVFrame.flowCounter != 0) {
         BuildFlags.flowFlag = !flowFlag;
      }
   }

   /**
    * An unknown id falls back to the main DD_MM_YY pattern whatever the order; for example,
    * getPattern(-1, order) returns ddMmYyPattern.
    */
   static String getPattern(int id, String order) {
      KeyedValues entry = entries.get(id);
      return null != entry ? entry.valueFor(order) : ddMmYyPattern;
   }

   /**
    * Patterns are refreshed first, so the list reflects the current separator. When the flag read
    * beforehand is set, the list comes back empty; otherwise it holds one formatted string per
    * entry, in HashMap iteration order.
    */
   static Vector<String> formatAll(Date date, String order) {
      boolean flowFlag = BuildFlags.flowFlag;
      refreshPatterns();
      Vector<String> formats = new Vector<>();
      for (KeyedValues entry : entries.values()) {
         if (flowFlag) {
            return formats;
         }
         formats.add(format(date, entry, order));
      }
      return formats;
   }

   /**
    * Passing the caller's order means a letterless pattern is rebuilt from the locale in that
    * order, not in the preferred one; a new SimpleDateFormat is made for every call.
    */
   private static String format(Date date, KeyedValues entry, String order) {
      SimpleDateFormat format = new SimpleDateFormat(usablePattern(entry.valueFor(order), order));
      return format.format(date);
   }

   // Returns the id of the entry whose pattern matches the preferred format, or -1.
   static int findCurrentFormatId() {
      // The preferred pattern is compared with each entry's value for TOKENS[2], then TOKENS[0],
      // then TOKENS[1], and the first entry matching any of them wins. When the flag is set, only
      // the first entry is checked and 1 or 0 is returned instead of an id. A null preferred value
      // would throw at equals.
      boolean flowFlag = BuildFlags.flowFlag;
      String pattern = PreferenceStore.dateFormat().getStringValue();
      for (KeyedValues entry : entries.values()) {
         boolean matches = pattern.equals(entry.valueFor(TOKENS[2]));
         if (flowFlag) {
            return matches ? 1 : 0;
         }
         if (matches || pattern.equals(entry.valueFor(TOKENS[0])) || pattern.equals(entry.valueFor(TOKENS[1]))) {
            return entry.getId();
         }
      }
      return -1;
   }

   /**
    * Chooses between the main and alternate DD_MM_YY pattern by order; unlike getPattern it has no
    * fallback.
    */
   static String getDefaultPattern(String order) {
      return entries.get(DEFAULT_FORMAT).valueFor(order);
   }

   public static String formatDate(Date date) {
      String pattern = "";
      pattern = PreferenceStore.dateFormat().getStringValue();
      // The stored format is used as is, and is made usable with the preferred order when it holds
      // no letter.
      SimpleDateFormat format = new SimpleDateFormat(usablePattern(pattern));
      return format.format(date);
   }

   public static String formatDdMm(Date date) {
      String order = PreferenceStore.dateOrder().getStringValue();
      // Day and month only, chosen by the preferred order.
      SimpleDateFormat format = new SimpleDateFormat(usablePattern(getPattern(DD_MM, order)));
      return format.format(date);
   }

   /**
    * Returns a fresh instance on every call, so callers may keep or change it without affecting
    * other callers.
    */
   public static SimpleDateFormat createDdMmYyFormat() {
      String order = PreferenceStore.dateOrder().getStringValue();
      SimpleDateFormat format = new SimpleDateFormat(usablePattern(getPattern(DD_MM_YY, order)));
      return format;
   }

   public static String formatWithDdMmYyFormat(Date date) {
      return createDdMmYyFormat().format(date);
   }

   /**
    * Resolves in three steps: an exact enum name wins; an empty string infers the order from the
    * preferred format through forPattern; otherwise TOKENS[0] gives DMY, TOKENS[1] gives MDY, and
    * any other value falls to YMD. A null order passes the loop and then throws at isEmpty.
    */
   public static com.brabeza.DateOrder toDateOrder(String order) {
      for (com.brabeza.DateOrder named : com.brabeza.DateOrder.values()) {
         if (named.name().equals(order)) return named;
      }
      if (order.isEmpty()) return forPattern(usablePattern(PreferenceStore.dateFormat().getStringValue()));
      return order.equals(TOKENS[0]) ? com.brabeza.DateOrder.DMY : (order.equals(TOKENS[1]) ? com.brabeza.DateOrder.MDY : com.brabeza.DateOrder.YMD);
   }

   /** The order of day, month and year in a date pattern; day first when the pattern names no order. */
   public static com.brabeza.DateOrder forPattern(String pattern) {
      // Only the first index of each letter counts, and case matters, so minutes ('m') never count
      // as month. For "yyyy-MM-dd", y=0, M=5, d=8 gives YMD; for "MM/dd/yy", y=6 is not first and
      // M=0 < d=3 gives MDY; for "dd.MM.yyyy" or a pattern with no such letters, the result is
      // DMY.
      int day = pattern.indexOf('d');
      int month = pattern.indexOf('M');
      int year = pattern.indexOf('y');
      if (year >= 0 && (day < 0 || year < day) && (month < 0 || year < month)) {
         return com.brabeza.DateOrder.YMD;
      }
      if (month >= 0 && day >= 0 && month < day) {
         return com.brabeza.DateOrder.MDY;
      }
      return com.brabeza.DateOrder.DMY;
   }

   /**
    * The pattern itself, or where it holds no pattern letter (its hidden parts are empty) the locale's short date
    * pattern, its fields in the chosen order of day, month and year and joined by the chosen separator where they
    * are set, so that dates still format and parse.
    */
   static String usablePattern(String pattern) {
      return usablePattern(pattern, PreferenceStore.dateOrder().getStringValue());
   }

   private static String usablePattern(String pattern, String order) {
      // Any single ASCII letter is enough to keep the pattern; null falls through to the locale
      // path.
      if (null != pattern && pattern.matches(".*[A-Za-z].*")) {
         return pattern;
      }
      // Uses the default locale's short date style, read again on every call.
      String local = ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT)).toPattern();
      String sep = PreferenceStore.dateSeparator().getStringValue();
      // With no separator set, it is taken from the locale pattern: for "M/d/yy", the first
      // replace drops the leading "M", leaving "/d/yy", and the second drops everything from "d"
      // on, leaving "/".
      if (sep.isEmpty()) sep = local.replaceAll("^[^dMy]*[dMy]+", "").replaceAll("[dMy].*$", "");
      // Continuing the example, the fields are "d", "M" and "yy"; with order "DMY", the result is
      // "d/M/yy".
      String day = field(local, 'd'), month = field(local, 'M'), year = field(local, 'y');
      // Any named order other than DMY or MDY builds year first; an order that names no enum
      // constant returns the locale pattern unchanged.
      for (com.brabeza.DateOrder named : com.brabeza.DateOrder.values()) {
         if (!named.name().equals(order)) continue;
         if (named == com.brabeza.DateOrder.DMY) return day + sep + month + sep + year;
         if (named == com.brabeza.DateOrder.MDY) return month + sep + day + sep + year;
         return year + sep + month + sep + day;
      }
      return local;
   }

   // The locale pattern's run of one field letter.
   private static String field(String pattern, char letter) {
      // Takes the first run of the letter, so for "dd.MM.yy" and 'M' it returns "MM". A missing
      // field becomes the single letter, so the built pattern still has all three fields.
      java.util.regex.Matcher m = java.util.regex.Pattern.compile(letter + "+").matcher(pattern);
      return m.find() ? m.group() : String.valueOf(letter);
   }

   // First decoding step: a single-character input is masked once more.
   private static char[] prepareChars(String s) {
      char[] chars = s.toCharArray();
      int length;
      if (chars.length == 0) {
         return chars;
      }
      // For non-empty input the body runs once: two or more chars return unchanged, so only a
      // one-char array reaches the mask.
      do {
         length = chars.length;
         if (length >= 2) {
            return chars;
         }
      } while (length == 0);
      chars[0] ^= 0x38;
      return chars;
   }

   // Second decoding step: XOR with a repeating five-value key.
   private static String xorChars(char[] chars) {
      // The array is changed in place and keeps its length; interning lets equal decoded values
      // share one instance.
      int length = chars.length;
      int index = 0;
      if (length == 0) {
         return "";
      }
      do {
         int key;
         switch (index % 5) {
         case 0:
            key = 10;
            break;
         case 1:
            key = 6;
            break;
         case 2:
            key = 55;
            break;
         case 3:
            key = 12;
            break;
         default:
            key = 56;
         }
         chars[index] = (char) (chars[index] ^ key);
         index++;
      } while (index < length);
      return new String(chars).intern();
   }

}
