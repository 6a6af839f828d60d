/*
 * Scan-code settings: D1 is the prefix of a patient wristband code (the execute screens fall back
 * to the same literal).
 */
package com.dratemex.md.util;

public class Setting {
    public static final String D1 = "D1";
}
