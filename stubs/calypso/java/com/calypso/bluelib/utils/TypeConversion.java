// Stand-in for the vendor Bluetooth library's command helper (com.calypso.bluelib.utils.TypeConversion).
package com.calypso.bluelib.utils;

import java.nio.charset.StandardCharsets;

public class TypeConversion {

    /**
     * The "start detection" command written to a measuring device after connecting. The vendor's byte layout is
     * not known here: the stand-in sends the text line "START".
     */
    public static byte[] startDetect() {
        return "START\r\n".getBytes(StandardCharsets.US_ASCII);
    }
}
