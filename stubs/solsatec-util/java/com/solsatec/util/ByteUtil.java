/*
 * Stand-in for the NFC reader vendor's util library (not served): byte-array helpers.
 */
package com.solsatec.util;

import java.util.Arrays;

public class ByteUtil {

    /**
     * Clears the buffer (all bytes 0).
     */
    public static void setByteValue(byte[] buffer) {
        if (buffer != null) {
            Arrays.fill(buffer, (byte) 0);
        }
    }

    /**
     * Upper-case hex of the bytes, e.g. {0x0a, 0xff} -> "0AFF"; "" for null.
     */
    public static String printHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
