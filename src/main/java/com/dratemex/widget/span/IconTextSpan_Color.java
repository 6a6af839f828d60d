/*
 * Draws a piece of text as a small rounded tag: white text on the given background colour.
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

public class IconTextSpan_Color extends ReplacementSpan {

    private final String text;
    private final int bgColor;
    private final float padding;
    private final float radius;
    private final float textSize;

    public IconTextSpan_Color(Context context, int bgColor, String text) {
        this.text = text == null ? "" : text;
        this.bgColor = bgColor;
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
