/*
 * Normalises scanned patient codes before lookup: blanks are removed and a known wristband prefix
 * (Setting.D1, or "CTP" for the CTP variant) is cut off, so "D1 12345" and "12345" find the same
 * patient.
 */
package com.dratemex.md.util;

public class UtilCodeScan {

    public static String getShortString(String code) {
        if (code == null) return null;
        String s = code.replaceAll("\\s", "");
        if (s.startsWith(Setting.D1)) s = s.substring(Setting.D1.length());
        return s;
    }

    public static String getShortStringCTP(String code) {
        if (code == null) return null;
        String s = getShortString(code);
        if (s.toUpperCase().startsWith("CTP")) s = s.substring(3);
        return s;
    }
}
