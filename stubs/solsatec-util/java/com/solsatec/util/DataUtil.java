/*
 * Stand-in for the NFC reader vendor's util library (not served). Holds the folder for card
 * photos, the licence block sent to the decoding server (empty here: no vendor licence), and
 * turns the server's answer into an IdentityCard. The answer is a status byte (1 = success)
 * followed by the card's 256-byte text block in UCS-2LE with the ID-card field widths: name 30,
 * sex 2, nation 4, birthday 16, address 70, number 36, issuer 30, valid-from 16, valid-to 16.
 */
package com.solsatec.util;

import com.ivsign.android.IDCReader.IdentityCard;

import java.nio.charset.StandardCharsets;

public class DataUtil {

    private static final int TEXT_LENGTH = 256;
    private static String imagePath;

    public static void initImagePath(String rootPath) {
        imagePath = rootPath;
    }

    public static String getImagePath() {
        return imagePath;
    }

    /**
     * Licence block for the decoding server; the stand-in has no vendor licence, so it is empty.
     */
    public static byte[] getTempInput() {
        return new byte[0];
    }

    /**
     * The card read from the server's answer, or null when the answer is not a successful one.
     */
    public static IdentityCard getData(byte[] result, String rootPath, String dnCode) {
        if (result == null || result.length < 1 + TEXT_LENGTH || result[0] != 1) {
            return null;
        }
        int[] widths = {30, 2, 4, 16, 70, 36, 30, 16, 16};
        String[] f = new String[widths.length];
        int pos = 1;
        for (int i = 0; i < widths.length; i++) {
            f[i] = new String(result, pos, widths[i], StandardCharsets.UTF_16LE).trim();
            pos += widths[i];
        }
        IdentityCard card = new IdentityCard();
        card.setNameText(f[0]);
        card.setSexText("1".equals(f[1]) ? "男" : "2".equals(f[1]) ? "女" : f[1]);
        card.setMingZuText(f[2]);
        card.setBirthdayText(f[3]);
        card.setAddressText(f[4]);
        card.setNumberText(f[5]);
        card.setQianfaText(f[6]);
        card.setEffectiveDate(f[7] + "-" + f[8]);
        return card;
    }
}
