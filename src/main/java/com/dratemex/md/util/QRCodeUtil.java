/* QR codes through ZXing: a bitmap, or a PNG/JPEG file with an optional logo in the middle. */
package com.dratemex.md.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.util.EnumMap;
import java.util.Map;

public class QRCodeUtil {

    public static Bitmap createQRImage(String content) {
        return encode(content, 400, 400);
    }

    /** Writes the code (with the logo when given) to filePath; false when it can't be made or written. */
    public static boolean createQRImage(String content, int width, int height, Bitmap logo, String filePath) {
        Bitmap bitmap = encode(content, width, height);
        if (bitmap == null) return false;
        if (logo != null) {
            Canvas canvas = new Canvas(bitmap);
            int lw = width / 5, lh = height / 5;
            Bitmap scaled = Bitmap.createScaledBitmap(logo, lw, lh, true);
            canvas.drawBitmap(scaled, (width - lw) / 2f, (height - lh) / 2f, null);
        }
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            return bitmap.compress(filePath.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            return false;
        }
    }

    private static Bitmap encode(String content, int width, int height) {
        if (content == null || content.isEmpty()) return null;
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
