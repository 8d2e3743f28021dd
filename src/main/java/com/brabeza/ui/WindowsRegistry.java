/*
 * Reads string values from the registry by calling methods of the platform Preferences class,
 * looked up by name through reflection. The static initializer finds ten such methods on the class
 * of Preferences.userRoot() and makes them accessible. If a lookup fails, that method and every
 * one after it stay null, and the stack trace is printed only on Windows. readValue picks the
 * system or user root by hKey; readFromNode opens the key, queries the value, closes the handle
 * and returns the trimmed text.
 */
package com.brabeza.ui;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.prefs.Preferences;

public class WindowsRegistry {

    private static final String ROOT_KEY_ERROR = decodeString(toXorChars(""));

    private static Preferences userPrefs = Preferences.userRoot();
    private static Preferences systemPrefs = Preferences.systemRoot();
    /**
     * The user root's class serves for both roots; the system root is only passed in as the
     * invocation target.
     */
    private static Class<? extends Preferences> prefsClass = userPrefs.getClass();
    private static Method openKey = null;
    private static Method closeKey = null;
    private static Method queryValue = null;
    private static Method queryKeyInfo = null;
    private static Method enumKey = null;
    private static Method createKey = null;
    private static Method enumValue = null;
    private static Method setValue = null;
    private static Method deleteValue = null;
    private static Method deleteKey = null;

    static {
        try {
            openKey = prefsClass.getDeclaredMethod(decodeString(toXorChars("")),
                    new Class[]{int.class, byte[].class, int.class});
            openKey.setAccessible(true);

            closeKey = prefsClass.getDeclaredMethod(decodeString(toXorChars("")),
                    new Class[]{int.class});
            closeKey.setAccessible(true);

            queryValue = prefsClass.getDeclaredMethod(decodeString(toXorChars("")),
                    new Class[]{int.class, byte[].class});
            queryValue.setAccessible(true);

            queryKeyInfo = prefsClass.getDeclaredMethod(decodeString(toXorChars("")),
                    new Class[]{int.class, int.class, int.class});
            queryKeyInfo.setAccessible(true);

            enumKey = prefsClass.getDeclaredMethod(decodeString(toXorChars("")),
                    new Class[]{int.class});
            enumKey.setAccessible(true);

            createKey = prefsClass.getDeclaredMethod(decodeString(toXorChars("")),
                    new Class[]{int.class, int.class, int.class});
            createKey.setAccessible(true);

            enumValue = prefsClass.getDeclaredMethod(decodeString(toXorChars("")),
                    new Class[]{int.class, byte[].class});
            enumValue.setAccessible(true);

            setValue = prefsClass.getDeclaredMethod(decodeString(toXorChars("")),
                    new Class[]{int.class, byte[].class, byte[].class});
            setValue.setAccessible(true);

            deleteKey = prefsClass.getDeclaredMethod(decodeString(toXorChars("")),
                    new Class[]{int.class, byte[].class});
            deleteKey.setAccessible(true);

            deleteValue = prefsClass.getDeclaredMethod(decodeString(toXorChars("")),
                    new Class[]{int.class, byte[].class});
            deleteValue.setAccessible(true);
        }
        catch (Exception e) {
            if (AppUtils.isWindowsOs()) e.printStackTrace();
        }
    }

    /**
     * Any hKey other than the two roots throws, with the decoded prefix followed by the number.
     */
    public static String readValue(final int hKey, String key, String value)
            throws IllegalArgumentException, IllegalAccessException,
            InvocationTargetException {
        if (hKey == -2147483646) // HKEY_LOCAL_MACHINE
            return readFromNode(systemPrefs, hKey, key, value);
        else if (hKey == -2147483647) // HKEY_CURRENT_USER
            return readFromNode(userPrefs, hKey, key, value);
        else
            throw new IllegalArgumentException(ROOT_KEY_ERROR + hKey);
    }

    private static String readFromNode(Preferences prefsNode, int hKey, String key, String value) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // These three are the only methods a read needs; if any is null the read gives null
        // instead of throwing.
        if (openKey == null || queryValue == null || closeKey == null) {
            return null;
        }
        int[] handles = (int[]) openKey.invoke(prefsNode, new Object[]{
                new Integer(hKey), WindowsRegistry.toNullTerminatedBytes(key),
                new Integer(131097)}); // KEY_READ
        // handles[1] carries the open status and handles[0] the handle; a nonzero status returns
        // null without closing anything.
        if (handles[1] != 0) {
            return null;
        }
        byte[] valb = (byte[]) queryValue.invoke(prefsNode, new Object[]{
                new Integer(handles[0]), toNullTerminatedBytes(value)});
        closeKey.invoke(prefsNode, new Object[]{new Integer(handles[0])});
        // new String uses the platform charset; trim strips the trailing NUL terminator, since NUL
        // falls below the space character.
        return (valb != null ? new String(valb).trim() : null);
    }

    /**
     * Each char is cast to a byte, keeping only its low 8 bits, and a 0 byte is appended: "Ab"
     * becomes {65, 98, 0}.
     */
    private static byte[] toNullTerminatedBytes(String str) {
        byte[] result = new byte[str.length() + 1];

        for (int i = 0; i < str.length(); i++) {
            result[i] = (byte) str.charAt(i);
            if (Translator.active)
                return result;
            if (Translator.active)
                break;
        }
        result[str.length()] = 0;
        return result;
    }

    /**
     * Only a one-char string is changed, by XOR with 0x6f; empty and longer arrays come back
     * untouched.
     */
    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length >= 2) {
            return chars;
        }
        if (chars.length == 0) {
            return chars;
        }
        chars[0] ^= 0x6f;
        return chars;
    }

    /**
     * Decodes the given array in place with five position-cycled XOR keys, then interns the
     * result.
     */
    private static String decodeString(char[] chars) {
        int pos = 0;
        while (pos < chars.length) {
            int key;
            switch (pos % 5) {
                case 0:
                    key = 97;
                    break;
                case 1:
                    key = 71;
                    break;
                case 2:
                    key = 113;
                    break;
                case 3:
                    key = 68;
                    break;
                default:
                    key = 111;
                    break;
            }
            chars[pos] ^= key;
            pos++;
        }
        return new String(chars).intern();
    }
}
