/*
 * Pairs two strings with an integer code and answers lookups by key. One decoded key yields the
 * first string and another yields the second. Any other key yields a fallback string, built once
 * at class load from decoded pieces and two Settings values.
 */
package com.brabeza.ui;

public class KeyedValues {
  private String firstValue = "";
  private String secondValue = "";

  private static final String fallbackValue;
  private int code = 0;

  private static final String[] strings;

  static {
    String[] ss = new String[2];
    ss[0] = decodeString(decodeChars(""));
    ss[1] = decodeString(decodeChars(""));
    strings = ss;

    StringBuilder b = new StringBuilder();
    b.append(decodeString(decodeChars("")));
    b.append(Settings.getSetting(decodeString(decodeChars(""))));
    b.append(decodeString(decodeChars("")));
    b.append(Settings.getSetting(decodeString(decodeChars(""))));
    fallbackValue = b.append(decodeString(decodeChars(""))).toString();
  }

  KeyedValues(String first, String second, int code) {
    firstValue = first;
    secondValue = second;
    this.code = code;
  }

  int getId() {
    return code;
  }

  String valueFor(String key) {
    final String result;
    // strings[1] is tested first, so if both keys were equal the first value would win; a null key
    // throws NullPointerException.
    if (key.equals(strings[1])) {
      result = firstValue;
    } else if (key.equals(strings[0])) {
      result = secondValue;
    } else {
      result = fallbackValue;
    }
    return result;
  }

  // First step of decoding an obfuscated string constant.
  private static char[] decodeChars(String cypherText) {
    char[] cypherChars = cypherText.toCharArray();
    final int length = cypherChars.length;
    // Only a one-character input is changed; empty and longer inputs come back as given.
    if (2 > length) {
      if (0 != length) {
        cypherChars[0] ^= 0x43;
      }
    }
    return cypherChars;
  }

  // XORs each character with a five-value rolling key.
  private static String decodeString(char[] cypherChars) {
    for (int i = 0; i < cypherChars.length; i++) {
      // The key is chosen by position modulo 5, e.g. index 7 gives 7 % 5 = 2 and uses 0x0e; the
      // array is changed in place.
      cypherChars[i] ^= (i % 5 == 3) ? 0x23 :
          (i % 5 == 1) ? 0x06 :
              (i % 5 == 2) ? 0x0e :
                  (i % 5 == 4) ? 0x43 : 0x2e;
    }
    return new String(cypherChars).intern();
  }
}
