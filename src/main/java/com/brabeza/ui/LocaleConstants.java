package com.brabeza.ui;

import java.util.Locale;

/**
 * The locales that pick help folders, start-up language and font families.
 * Which locales they are is hidden in this copy: none is known, so each constant
 * is null and matches no locale.
 */
public class LocaleConstants {

    public static final Locale FIRST_FOLDER_LOCALE = null;
    public static final Locale FIRST_FOLDER_VARIANT = null;
    public static final Locale FIRST_FOLDER_ALT_VARIANT = null;
    public static final Locale SECOND_FOLDER_LOCALE = null;
    public static final Locale SECOND_FOLDER_VARIANT = null;
    public static final Locale THIRD_FOLDER_LOCALE = null;
    public static final Locale EXTRA_STARTUP_LOCALE = null;

    public static final Locale FIRST_FONT_LOCALE = null;
    public static final Locale FIRST_FONT_VARIANT = null;
    public static final Locale SECOND_FONT_LOCALE = null;
    public static final Locale SECOND_FONT_VARIANT = null;
    public static final Locale SECOND_FONT_ALT_VARIANT = null;
    public static final Locale THIRD_FONT_LOCALE = null;
    public static final Locale THIRD_FONT_VARIANT = null;
    public static final Locale FOURTH_FONT_LOCALE = null;
    public static final Locale FOURTH_FONT_VARIANT = null;

    public static final Locale RECODED_LOCALE = null;
    public static final Locale SPECIAL_LOCALE = null;
}
