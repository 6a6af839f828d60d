/* Base64 text <-> Bitmap (captcha images arrive Base64, pages get Base64 back). */
package com.dratemex.md.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class Base64BitmapUtil {
    /** Accepts plain Base64 or a data URL ("data:image/png;base64,..."); null when it does not decode. */
    public static Bitmap base64ToBitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        int comma = base64.indexOf("base64,");
        if (comma >= 0) {
            base64 = base64.substring(comma + 7);
        }
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        return encode(bitmap, Base64.DEFAULT);
    }

    public static String bitmapToBase64OneLine(Bitmap bitmap) {
        return encode(bitmap, Base64.NO_WRAP);
    }

    private static String encode(Bitmap bitmap, int flags) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), flags);
    }
}
