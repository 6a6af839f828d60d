/*
 * Draws a faint watermark by tiling the drawable's bounds with rotated rows of text labels.
 * Settings live in fields that the chained setters change, and draw reads them again on every
 * call. The text color comes from textIntColor, and textColor is parsed only when that int is
 * zero.
 */
package com.cyrorel.lib.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.cyrorel.lib.views.utils.DimenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 水印Drawable
 */
public class WaterMarkDrawable extends Drawable {
    private Paint paint = new Paint();
    private List<String> labels; // 水印文字内容
    private Context context;
    private int degree = 30; // 水印文字旋转角度
    private int fontSize = 14; // 水印文字大小
    private int lines = 15; // 水印行数
    private String textColor = "#989898";  // 水印文字颜色
    /**
     * Starts non-zero, so getTextIntColor ignores setTextColor unless setTextIntColor(0) is called
     * first.
     */
    private int textIntColor = Color.parseColor("#989898");

    public WaterMarkDrawable(Context context) {
        this.context = context;
    }

    public WaterMarkDrawable(Context context, List<String> labels, int degree, int fontSize) {
        this.labels = labels;
        this.context = context;
        this.degree = degree;
        this.fontSize = fontSize;
    }

    public List<String> getLabels() {
        return labels == null ? new ArrayList<String>() : labels;
    }

    public int getLines() {
        return lines;
    }

    /**
     * Non-positive values are ignored, which keeps lines at 1 or more since draw divides the
     * height by it.
     */
    public WaterMarkDrawable setLines(int lines) {
        if (lines > 0) {
            this.lines = lines;
        }
        return this;
    }

    public WaterMarkDrawable setLabels(List<String> labels) {
        this.labels = labels;
        return this;
    }

    public int getDegree() {
        return degree;
    }

    public WaterMarkDrawable setDegree(int degree) {
        this.degree = degree;
        return this;
    }

    public int getFontSize() {
        return fontSize;
    }

    public WaterMarkDrawable setFontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public String getTextColor() {
        return textColor == null ? "#989898" : textColor;
    }

    public WaterMarkDrawable setTextColor(String textColor) {
        this.textColor = textColor;
        return this;
    }

    public int getTextIntColor() {
        // Zero acts as the "not set" marker, and the parsed value is cached here.
        if (textIntColor == 0) {
            textIntColor = Color.parseColor(getTextColor());
        }
        return textIntColor;
    }

    public WaterMarkDrawable setTextIntColor(int textIntColor) {
        this.textIntColor = textIntColor;
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!getLabels().isEmpty()) {
            // The right and bottom edges give the drawing extent, which matches width and height
            // only when the bounds start at 0.
            int width = getBounds().right;
            int height = getBounds().bottom;
            canvas.drawColor(Color.TRANSPARENT);
            paint.setColor(getTextIntColor());
            paint.setAlpha(40);
            paint.setAntiAlias(true);
            paint.setTextSize(DimenUtil.sp2px(context, fontSize));
            // The rotation is undone by restore, so it does not affect later drawing on the same
            // canvas.
            canvas.save();
            // 文字倾斜一个角度degrees
            canvas.rotate(degree);
            int offsetRow = 0;
            // Column spacing is based only on the first label's width.
            float textWidth = paint.measureText(labels.get(0));
            for (int hIndex = height / lines; hIndex <= height; hIndex += height / lines + 50) {
                // 奇数行错开一个文字宽度
                float fromX = -width + offsetRow % 2 * textWidth;
                // Columns sit two text widths apart, and the next row's offset fills the gaps
                // between them.
                for (float wIndex = fromX; textWidth > 0 && wIndex < width; wIndex += textWidth * 2) {
                    int hi = 0;
                    for (String label : labels) {
                        canvas.drawText(label, wIndex, hIndex + hi, paint);
                        // Labels in a group are stacked `lines` pixels apart, so 15 lines gives a
                        // 15 px step.
                        hi += lines;
                    }
                }
                offsetRow++;
            }
            // 恢复倾斜角度
            canvas.restore();
        }
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // The reported opacity does not depend on the text color or alpha.
        return PixelFormat.UNKNOWN;
    }
}
