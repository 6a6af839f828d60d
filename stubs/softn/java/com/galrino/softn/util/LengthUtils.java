/*
 * Stand-in for the PDF-signing SDK (not served): emptiness checks.
 */
package com.galrino.softn.util;

import java.util.Collection;

public class LengthUtils {

    public static boolean isNotEmpty(Collection<?> c) {
        return c != null && !c.isEmpty();
    }

    public static boolean isNotEmpty(CharSequence s) {
        return s != null && s.length() > 0;
    }

    public static boolean isEmpty(Collection<?> c) {
        return !isNotEmpty(c);
    }
}
