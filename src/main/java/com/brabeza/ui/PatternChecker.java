/*
 * Rejects a path-like string by throwing IOException when any segment of it matches either of two
 * regular expressions. checkSegments splits the value at a separator, compiles both patterns once
 * and tests every segment with find, so a match anywhere inside a segment counts.
 */
package com.brabeza.ui;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternChecker {
   private static final String[] strings;

   static {
      strings = new String[] { decode(""), decode(""), decode(""), decode("") };
   }

   // Strings are stored XOR-encoded with a repeating five-value key
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      for (int index = 0; index < chars.length; index++) {
         int key;
         switch (index % 5) {
         case 0:
            key = 40;
            break;
         case 1:
            key = 122;
            break;
         case 2:
            key = 111;
            break;
         case 3:
            key = 117;
            break;
         default:
            key = 70;
            break;
         }
         chars[index] = (char) (chars[index] ^ key);
      }
      return new String(chars).intern();
   }

   /**
    * Splits the value at the separator read from a system property and throws
    * if any segment matches one of the two patterns.
    */
   public static void checkSegments(final String value) throws IOException {
      // The separator is File.separator when strings[2] is empty, otherwise the system property it
      // names; Pattern.quote makes a backslash separator match literally.
      String[] segments = value.split(Pattern.quote(strings[2].isEmpty() ? File.separator : System.getProperty(strings[2])));
      String firstRegex = strings[1];
      String secondRegex = strings[3];
      Pattern firstPattern = Pattern.compile(firstRegex);
      Pattern secondPattern = Pattern.compile(secondRegex);
      for (String segment : segments) {
         Matcher firstMatcher = firstPattern.matcher(segment);
         Matcher secondMatcher = secondPattern.matcher(segment);
         // An empty regex would find a match in every segment, so each pattern is only applied
         // when its regex is non-empty.
         if ((!firstRegex.isEmpty() && firstMatcher.find()) || (!secondRegex.isEmpty() && secondMatcher.find())) {
            throw new IOException(strings[0]);
         }
      }
   }
}
