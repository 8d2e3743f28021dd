package com.brabeza.ui;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Thin wrapper over {@link ResourceBundle} that re-decodes the strings of one
 * locale and offers a couple of miscellaneous helpers used by the dialogs.
 */
public class Translator {

   /** strings decoded once at class load */
   private static final String[] s;

   public static Vector<String> entries;
   /** value of a system property, read once at class load */
   public static final String systemValue;
   public static boolean updateValueLength;
   /** opaque flags; the normal path runs with all of them false */
   public static boolean skipChecks = false;
   public static boolean active = false;
   public static boolean verbose = false;

   static {
      String[] decoded = new String[12];
      for (int i = 0; i < decoded.length; i++)
         decoded[i] = decodeString(xorToChars(""));
      s = decoded;

      entries = new Vector<String>();
      entries.add("");
      entries.add("");
      entries.add("");

      // cache the system property string once
      String key = decodeString(xorToChars(""));
      systemValue = key.isEmpty() ? File.separator : System.getProperty(key);
   }

   public static String toYesNo(Boolean f) {
      return f ? getString(s[1]) : getString(s[0]);
   }

   public static boolean isTrueString(String t) {
      t = t.toLowerCase();
      if (t.equals(getString(s[1]).toLowerCase()) || t.equals(s[9].toLowerCase()))
         return true;
      return false;
   }

   /**
    * Resolves a translation key against the current SPV bundle. A missing
    * bundle or key is logged and gives an empty string.
    *
    * @return translated value or empty string if the bundle returns null
    */
   public static String getString(String key) {
      try {
         ResourceBundle bundle = ResourceBundle.getBundle(s[8]);
         String value = bundle.getString(key);
         if (null == value)
            return "";

         // strings of this locale are re-decoded from their platform bytes
         Locale l = bundle.getLocale();
         if (l.equals(LocaleConstants.RECODED_LOCALE)) {
            try {
               value = new String(value.getBytes(), s[10]);
            } catch (UnsupportedEncodingException e) {
               MessageDialogs.showError(s[11] + l.getLanguage());
            }
         }

         return value;
      } catch (MissingResourceException e) {
         MessageDialogs.logError(s[7] + e.getMessage());
      }
      return "";
   }

   public static boolean isSpecialLocale() {
      Locale l;
      try {
         l = ResourceBundle.getBundle(s[8]).getLocale();
      } catch (MissingResourceException e) {
         JOptionPane.showMessageDialog(null, s[7] + e.getMessage(), s[6], JOptionPane.ERROR_MESSAGE);
         System.exit(0);
         return true;
      }
      return l.equals(LocaleConstants.SPECIAL_LOCALE);
   }

   public static int indexOf(String[] array, String value) {
      if (null == array || null == value)
         return -1;
      for (int i = 0; i < array.length; i++)
         if (array[i].equals(value))
            return i;
      return -1;
   }

   public static String formatCountLabel(int strings, int count) {
      String result;
      switch (strings) {
         case 1:
            result = getString(s[2]);
            break;
         case 2:
            result = getString(s[3]);
            break;
         case 3:
            result = getString(s[5]);
            break;
         default:
            result = getString(s[4]);
            break;
      }

      return result + " " + Integer.toString(count);
   }

   private static char[] xorToChars(String input) {
      char[] strA = input.toCharArray();
      // only single-character strings get the extra mask
      while (strA.length == 1) {
         if (strA.length != 0) {
            strA[0] = (char) (strA[0] ^ 0x50);
            break;
         }
      }
      return strA;
   }

   private static String decodeString(char[] key) {
      int i = 0;
      while (i < key.length) {
         key[i] = (char) (key[i] ^ getEncryptionByte(i));
         i++;
      }
      return new String(key).intern();
   }

   private static int getEncryptionByte(int index) {
      // rotating five-byte XOR key
      switch (index % 5) {
         case 0:
            return 85;
         case 1:
            return 43;
         case 2:
            return 102;
         case 3:
            return 125;
         default:
            return 80;
      }
   }

}
