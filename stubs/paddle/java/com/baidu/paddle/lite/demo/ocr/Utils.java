/*
 * Stand-in for the Paddle-Lite OCR demo helpers (not served): parsing of the number lists in the
 * OCR settings strings.
 */
package com.baidu.paddle.lite.demo.ocr;

public class Utils {

    public static float[] parseFloatsFromString(String string, String delimiter) {
        String[] pieces = string.trim().toLowerCase().split(delimiter);
        float[] values = new float[pieces.length];
        for (int i = 0; i < pieces.length; i++) {
            values[i] = Float.parseFloat(pieces[i].trim());
        }
        return values;
    }

    public static long[] parseLongsFromString(String string, String delimiter) {
        String[] pieces = string.trim().toLowerCase().split(delimiter);
        long[] values = new long[pieces.length];
        for (int i = 0; i < pieces.length; i++) {
            values[i] = Long.parseLong(pieces[i].trim());
        }
        return values;
    }
}
