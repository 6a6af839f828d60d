/* Null-safe text checks. */
package com.dratemex.md.util;

public class StringUtil {
    /** True for null, "", blank text and the literal "null". */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }
}
