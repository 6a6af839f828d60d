/*
 * String helpers.
 */
package com.dratemex.utils;

public class StringUtil {

    /**
     * Drops the last character (a trailing separator); empty or null text is returned unchanged.
     */
    public static Object deleteLastChar(String str) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        return str.substring(0, str.length() - 1);
    }
}
