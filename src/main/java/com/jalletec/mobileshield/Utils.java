/*
 * Helpers of the mobile-shield wrapper: PIN digit check, hex string <-> bytes, and decoding of
 * the Base64 "plain" field the security service returns.
 */
package com.jalletec.mobileshield;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Utils {

    /**
     * True for a non-empty string of digits only.
     */
    public static boolean isNumeric(String str) {
        if (str == null || str.isEmpty()) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Upper-case hex of the bytes.
     */
    public static String bytes2String(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * Bytes of a hex string (odd length: the last digit is dropped).
     */
    public static byte[] StringtoBytes(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        int len = hex.length() / 2;
        byte[] out = new byte[len];
        for (int i = 0; i < len; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    /**
     * The service returns plain data Base64-encoded: gives back the UTF-8 text, or the input
     * itself when it is not Base64.
     */
    public static String decodeData(String data) {
        if (data == null || data.isEmpty()) {
            return data;
        }
        try {
            return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return data;
        }
    }
}
