package com.dratemex.im.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date/text conversions of the IM screens.
 */
public class DateUtil {

    /** The date written in the pattern, or null when it does not parse. */
    public static Date str2Date(String dateString, String formatString) {
        if (dateString == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(formatString, Locale.getDefault()).parse(dateString);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The date in the pattern; empty for null. */
    public static String date2Str(Date date, String formatString) {
        return date == null ? "" : new SimpleDateFormat(formatString, Locale.getDefault()).format(date);
    }

    public static String date2Str(Calendar calendar, String formatString) {
        return calendar == null ? "" : date2Str(calendar.getTime(), formatString);
    }
}
