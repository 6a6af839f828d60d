/*
 * PDF-signing helpers: stamping the time under or beside a signature image, and saving/reading
 * the exported annotation text file.
 */
package com.cyrorel.app.softn.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class Utils {

    private static final Utils INSTANCE = new Utils();

    public static Utils getInstance() {
        return INSTANCE;
    }

    /**
     * The signature with the time written to its right (the image grows by the text's width).
     */
    public Bitmap addTimeToBitmap(Context context, Bitmap src, String time, boolean black) {
        Paint paint = textPaint(src, black);
        float textWidth = paint.measureText(time);
        Bitmap out = Bitmap.createBitmap((int) (src.getWidth() + textWidth + paint.getTextSize() / 2), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(src, 0, 0, null);
        canvas.drawText(time, src.getWidth() + paint.getTextSize() / 4, src.getHeight() / 2f + paint.getTextSize() / 3, paint);
        return out;
    }

    /**
     * The signature with the time written under it (the image grows by one text line).
     */
    public Bitmap addTime2Bitmap(Context context, Bitmap src, String time, boolean black) {
        Paint paint = textPaint(src, black);
        float textWidth = paint.measureText(time);
        int lineHeight = (int) (paint.getTextSize() * 1.4f);
        Bitmap out = Bitmap.createBitmap((int) Math.max(src.getWidth(), textWidth), src.getHeight() + lineHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(src, 0, 0, null);
        canvas.drawText(time, 0, src.getHeight() + paint.getTextSize(), paint);
        return out;
    }

    private static Paint textPaint(Bitmap src, boolean black) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(black ? Color.BLACK : Color.RED);
        paint.setTextSize(Math.max(12, src.getHeight() / 4f));
        return paint;
    }

    public static boolean saveTextToFile(String path, String text) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The file's text, or "" when it cannot be read.
     */
    public static String readTextFromFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return new String(data, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
