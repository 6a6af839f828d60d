/*
 * Draws a piece of text as a small rounded tag: white text on a colour chosen by type
 * (0 green, 1 red, 2 orange, any other blue).
 */
package com.dratemex.widget.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TextSpan extends ReplacementSpan {

    private final String text;
    private final int bgColor;
    private final float padding;
    private final float radius;
    private final float textSize;

    public TextSpan(Context context, int type, String text) {
        this.text = text == null ? "" : text;
        switch (type) {
            case 0:
                bgColor = Color.parseColor("#1E9C8A");
                break;
            case 1:
                bgColor = Color.parseColor("#E5484D");
                break;
            case 2:
                bgColor = Color.parseColor("#F5A623");
                break;
            default:
                bgColor = Color.parseColor("#3A7BD5");
                break;
        }
        float density = context.getResources().getDisplayMetrics().density;
        padding = 4 * density;
        radius = 3 * density;
        textSize = 11 * context.getResources().getDisplayMetrics().scaledDensity;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence t, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        Paint p = new Paint(paint);
        p.setTextSize(textSize);
        return (int) (p.measureText(text) + padding * 3);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence t, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Paint p = new Paint(paint);
        p.setTextSize(textSize);
        float w = p.measureText(text) + padding * 2;
        Paint.FontMetrics fm = p.getFontMetrics();
        float h = fm.descent - fm.ascent + padding;
        float cy = (top + bottom) / 2f;
        p.setColor(bgColor);
        canvas.drawRoundRect(new RectF(x, cy - h / 2, x + w, cy + h / 2), radius, radius, p);
        p.setColor(Color.WHITE);
        canvas.drawText(text, x + padding, cy - (fm.ascent + fm.descent) / 2, p);
    }
}
