/*
 * Date formatting with a SimpleDateFormat pattern.
 */
package com.cyrorel.lib.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HDateUtils {

    public static String format(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
