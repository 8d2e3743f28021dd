/*
 * Builds a set of date-format pattern strings once, when the class loads, and hands them out by
 * format code. Each pattern part is rebuilt from a character array by the two private helpers, and
 * the composite patterns join their parts with a separator read from the settings. The static
 * block then fills the cache with one KeyedValues per DateFormatSettings code, pairing a long and
 * a short pattern. localize reads only the entry of the default key. Static fields initialize in
 * textual order, so cache, separator and defaultKey all exist before the static block runs.
 */
package com.brabeza.ui;

import java.util.HashMap;

import com.brabeza.DateFormatSettings;

public class DatePatterns {

  /**
   * Fetches the entry stored under defaultKey, which is the dmyKey code, and returns its valueFor
   * result for the given text; no other key is consulted here.
   */
  static String localize(String strDate) {
    return cache.get(defaultKey).valueFor(strDate);
  }

  /**
   * Maps a DateFormatSettings code to its long and short patterns; it is filled once by the static
   * block and read by localize.
   */
  private static HashMap<Integer, KeyedValues> cache = new HashMap<Integer, KeyedValues>();
  /**
   * The public pattern fields come in Long and Short pairs, and some formats have only a Long one.
   * Each field is assigned in the static block and passed to the cache at that moment, so
   * assigning a field afterwards leaves the cached entry unchanged.
   */
  public static String dmyHmLong = null;
  public static String dmyHmShort = null;
  /**
   * Each Key constant is the int code of its DateFormatSettings constant, read at class load, and
   * it is the key its pattern pair is stored under.
   */
  public static final int dmyHmKey = DateFormatSettings.DD_MM_YY_HH_MM.getValue();
  public static String dmyLong = null;
  public static String dmyShort = null;
  public static final int dmyKey = DateFormatSettings.DD_MM_YY.getValue();
  public static String fullMonthDmyHmLong = null;
  public static String fullMonthDmyHmShort = null;
  public static final int fullMonthDmyHmKey = DateFormatSettings.DD_MMMMM_YYYY_HH_MM.getValue();
  public static String fullMonthDmyLong = null;
  public static String fullMonthDmyShort = null;
  public static final int fullMonthDmyKey = DateFormatSettings.DD_MMMMM_YYYY.getValue();
  public static String shortMonthDHmLong = null;
  public static String shortMonthDHmShort = null;
  public static final int shortMonthDHmKey = DateFormatSettings.DD_MMM_HH_MM.getValue();
  public static String shortMonthDyLong = null;
  public static String shortMonthDyShort = null;
  public static final int shortMonthDyKey = DateFormatSettings.DD_MMM_YY.getValue();
  public static String fullMonthDLong = null;
  public static String fullMonthDShort = null;
  public static final int fullMonthDKey = DateFormatSettings.DD_MMMMM.getValue();
  public static String shortMonthDLong = null;
  public static String shortMonthDShort = null;
  public static final int shortMonthDKey = DateFormatSettings.DD_MMM.getValue();
  public static String weekdayDmyHmLong = null;
  public static String weekdayDmyHmShort = null;
  public static final int weekdayDmyHmKey = DateFormatSettings.EEE_DD_MM_YY_HH_MM.getValue();
  public static String weekdayDmyLong = null;
  public static String weekdayDmyShort = null;
  public static final int weekdayDmyKey = DateFormatSettings.EEE_DD_MM_YY.getValue();
  public static String weekdayShortMonthDyLong = null;
  public static String weekdayShortMonthDyShort = null;
  public static final int weekdayShortMonthDyKey = DateFormatSettings.EEE_DD_MMM_YY.getValue();
  public static String weekdayHmLong = null;
  public static final int weekdayHmKey = DateFormatSettings.EEE_HH_MM.getValue();
  public static String dmLong = null;
  public static String dmShort = null;
  public static final int dmKey = DateFormatSettings.DD_MM.getValue();
  public static String dayLong = null;
  public static final int dayKey = DateFormatSettings.DD.getValue();
  public static String hmLong = null;
  public static final int hmKey = DateFormatSettings.HH_MM.getValue();
  public static String weekdayShortMonthDLong = null;
  public static String weekdayShortMonthDShort = null;
  public static final int weekdayShortMonthDKey = DateFormatSettings.EEE_DD_MMM.getValue();
  public static String weekdayDmLong = null;
  public static String weekdayDmShort = null;
  public static final int weekdayDmKey = DateFormatSettings.EEE_DD_MM.getValue();
  public static String weekdayDLong = null;
  public static final int weekdayDKey = DateFormatSettings.EEE_DD.getValue();
  public static String dmyFourDigitLong = null;
  public static String dmyFourDigitShort = null;
  public static final int dmyFourDigitKey = DateFormatSettings.DD_MM_YYYY.getValue();
  public static String ymdLong = null;
  public static final int ymdKey = DateFormatSettings.YYYY_MM_DD.getValue();
  /**
   * Read from the settings once, at class load, and placed between the parts of every composite
   * pattern; a later change to the setting does not reach patterns already built.
   */
  private static String separator = Settings.getSetting(fromXorChars(toXorChars("")));
  private static final int defaultKey = dmyKey;

  static {
    // Numeric day-first patterns have three parts with the separator between them; for a separator
    // of "/", parts a, b and c join to a/b/c.
    dmyHmLong = new StringBuilder().append(fromXorChars(toXorChars("")))
    .append(separator)
    .append(fromXorChars(toXorChars(""))).append(separator)
    .append(fromXorChars(toXorChars(""))).toString();
    dmyHmShort = new StringBuilder().append(fromXorChars(toXorChars("")))
      .append(separator)
      .append(fromXorChars(toXorChars(""))).append(separator)
      .append(fromXorChars(toXorChars(""))).toString();
    dmyLong = new StringBuilder().append(fromXorChars(toXorChars("")))
    .append(separator)
    .append(fromXorChars(toXorChars(""))).append(separator)
    .append(fromXorChars(toXorChars(""))).toString();

    dmyShort = new StringBuilder().append(fromXorChars(toXorChars("")))
            .append(separator)
            .append(fromXorChars(toXorChars(""))).append(separator)
            .append(fromXorChars(toXorChars(""))).toString();
    // The month-name patterns take no separator; each comes from a single helper call.
    fullMonthDmyHmLong = fromXorChars(toXorChars(""));
    fullMonthDmyHmShort = fromXorChars(toXorChars(""));
    fullMonthDmyLong = fromXorChars(toXorChars(""));
    fullMonthDmyShort = fromXorChars(toXorChars(""));
    shortMonthDHmLong = fromXorChars(toXorChars(""));
    shortMonthDHmShort = fromXorChars(toXorChars(""));
    shortMonthDyLong = fromXorChars(toXorChars(""));
    shortMonthDyShort = fromXorChars(toXorChars(""));
    fullMonthDLong = fromXorChars(toXorChars(""));
    fullMonthDShort = fromXorChars(toXorChars(""));
    shortMonthDLong = fromXorChars(toXorChars(""));
    shortMonthDShort = fromXorChars(toXorChars(""));
    weekdayDmyHmLong = new StringBuilder().append(fromXorChars(toXorChars("")))
    .append(separator)
    .append(fromXorChars(toXorChars(""))).append(separator)
    .append(fromXorChars(toXorChars(""))).toString();
    weekdayDmyHmShort = new StringBuilder().append(fromXorChars(toXorChars("")))
    .append(separator)
    .append(fromXorChars(toXorChars(""))).append(separator)
    .append(fromXorChars(toXorChars(""))).toString();
    weekdayDmyLong = new StringBuilder().append(fromXorChars(toXorChars("")))
    .append(separator)
    .append(fromXorChars(toXorChars(""))).append(separator)
    .append(fromXorChars(toXorChars(""))).toString();
    weekdayDmyShort = new StringBuilder().append(fromXorChars(toXorChars("")))
    .append(separator)
    .append(fromXorChars(toXorChars(""))).append(separator)
    .append(fromXorChars(toXorChars(""))).toString();
    weekdayShortMonthDyLong = fromXorChars(toXorChars(""));
    weekdayShortMonthDyShort = fromXorChars(toXorChars(""));
    weekdayHmLong = fromXorChars(toXorChars(""));
    // Two-part patterns join their parts with one separator.
    dmLong = new StringBuilder().append(fromXorChars(toXorChars("")))
    .append(separator)
    .append(fromXorChars(toXorChars(""))).toString();
    dmShort = new StringBuilder().append(fromXorChars(toXorChars("")))
    .append(separator)
    .append(fromXorChars(toXorChars(""))).toString();
    dayLong = fromXorChars(toXorChars(""));
    hmLong = fromXorChars(toXorChars(""));
    weekdayShortMonthDLong = fromXorChars(toXorChars(""));
    weekdayShortMonthDShort = fromXorChars(toXorChars(""));
    weekdayDmLong = new StringBuilder().append(fromXorChars(toXorChars("")))
    .append(separator)
    .append(fromXorChars(toXorChars(""))).toString();
    weekdayDmShort = new StringBuilder().append(fromXorChars(toXorChars("")))
    .append(separator)
    .append(fromXorChars(toXorChars(""))).toString();
    weekdayDLong = fromXorChars(toXorChars(""));
    dmyFourDigitLong =  new StringBuilder().append(fromXorChars(toXorChars("")))
    .append(separator)
    .append(fromXorChars(toXorChars(""))).append(separator)
    .append(fromXorChars(toXorChars(""))).toString();
    dmyFourDigitShort = new StringBuilder().append(fromXorChars(toXorChars("")))
    .append(separator)
    .append(fromXorChars(toXorChars(""))).append(separator)
    .append(fromXorChars(toXorChars(""))).toString();
    ymdLong = new StringBuilder().append(fromXorChars(toXorChars("")))
    .append(separator)
    .append(fromXorChars(toXorChars(""))).append(separator)
    .append(fromXorChars(toXorChars(""))).toString();

    // @formatter:off
    cache.put(dmyHmKey, new KeyedValues(dmyHmLong, dmyHmShort, dmyHmKey));
    // Each entry pairs the long and short pattern of a format and records its code; a second put
    // under an equal code would replace the first.
    cache.put(dmyKey, new KeyedValues(dmyLong, dmyShort, dmyKey));
    cache.put(fullMonthDmyHmKey, new KeyedValues(fullMonthDmyHmLong, fullMonthDmyHmShort, fullMonthDmyHmKey));
    cache.put(fullMonthDmyKey, new KeyedValues(fullMonthDmyLong, fullMonthDmyShort, fullMonthDmyKey));
    cache.put(shortMonthDHmKey, new KeyedValues(shortMonthDHmLong, shortMonthDHmShort, shortMonthDHmKey));
    cache.put(shortMonthDyKey , new KeyedValues(shortMonthDyLong, shortMonthDyShort, shortMonthDyKey));
    cache.put(fullMonthDKey , new KeyedValues(fullMonthDLong, fullMonthDShort, fullMonthDKey));
    cache.put(shortMonthDKey , new KeyedValues(shortMonthDLong, shortMonthDShort, shortMonthDKey));
    cache.put(weekdayDmyHmKey, new KeyedValues(weekdayDmyHmLong, weekdayDmyHmShort, weekdayDmyHmKey));
    cache.put(weekdayDmyKey , new KeyedValues(weekdayDmyLong, weekdayDmyShort, weekdayDmyKey));
    cache.put(weekdayShortMonthDyKey    , new KeyedValues(weekdayShortMonthDyLong, weekdayShortMonthDyShort, weekdayShortMonthDyKey));
    // Formats with a single pattern store it as both long and short, so either lookup returns the
    // same text.
    cache.put(weekdayHmKey , new KeyedValues(weekdayHmLong, weekdayHmLong, weekdayHmKey));
    cache.put(dmKey , new KeyedValues(dmLong, dmShort, dmKey));
    cache.put(dayKey ,    new KeyedValues(dayLong, dayLong, dayKey));
    cache.put(hmKey ,    new KeyedValues(hmLong, hmLong, hmKey));
    cache.put(weekdayShortMonthDKey , new KeyedValues(weekdayShortMonthDLong, weekdayShortMonthDShort, weekdayShortMonthDKey));
    cache.put(weekdayDmKey , new KeyedValues(weekdayDmLong, weekdayDmShort, weekdayDmKey));
    cache.put(weekdayDKey , new KeyedValues(weekdayDLong, weekdayDLong, weekdayDKey));
    cache.put(dmyFourDigitKey    , new KeyedValues(dmyFourDigitLong, dmyFourDigitShort, dmyFourDigitKey));
    // the year-first key reuses the four-digit day-first formats
    cache.put(ymdKey     , new KeyedValues(dmyFourDigitLong, dmyFourDigitShort, dmyFourDigitKey));
    // @formatter:on
  }

  // a single character is XORed with 59, longer strings pass through unchanged
  private static char[] toXorChars(String str) {
    // toCharArray hands back a new array, so the string passed in is never changed. The
    // one-character case is XORed again by fromXorChars at index 0, so the two masks stack.
    char[] chars = str.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 59;
    }
    return chars;
  }

  /**
   * Walks the array from the last index to the first, XORing each char with a key chosen by its
   * index modulo 5. For example, index 7 leaves remainder 2, which selects key 81. The given array
   * is changed in place.
   */
  private static String fromXorChars(char[] chars) {
    for (int i = chars.length - 1; i >= 0; i--) {
      chars[i] ^= (i % 5 == 0) ? 29 : ((i % 5 == 1) ? 1 : ((i % 5 == 2) ? 81 : ((i % 5 == 3) ? 24 : 59)));
    }
    // Interning lets equal patterns share one String instance across the cache and the public
    // fields.
    return new String(chars).intern();
  }
}
