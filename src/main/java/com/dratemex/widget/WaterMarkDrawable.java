/*
 * Draws a faint repeating text watermark over its bounds, rotated by degree around the canvas
 * origin. Rows start height/15 from the top and are spaced height/15 + 50 px apart; in each row
 * the label block repeats every two text widths, and odd rows are shifted by one width so the
 * pattern staggers. All labels of a block are stacked 15 px apart at the same x, and the text
 * width used for spacing is that of the first label, so the list must not be empty.
 */
package com.dratemex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.cyrorel.lib.core.utils.HResUtils;

import java.util.List;

public class WaterMarkDrawable extends Drawable {
    //水印项
    private List<String> labels;
    private Context context;
    private Paint paint = new Paint();
    private int degree;
    private int fontSize;

    public WaterMarkDrawable(Context context, List<String> list, int degree, int fontSize) {
        this.labels = list;
        this.context = context;
        this.degree = degree;
        this.fontSize = fontSize;
    }

    @Override
    public void draw(Canvas canvas) {

        int width = getBounds().right;
        int height = getBounds().bottom;
        // 背景色 (画布在当前的bounds上提前填充一层颜色)
        canvas.drawColor(Color.TRANSPARENT);
        //设置字体颜色
        int color = Color.parseColor("#989898");
        paint.setColor(color);
        // Alpha 40 out of 255 keeps the grey text faint over whatever lies beneath.
        paint.setAlpha(40);
        paint.setAntiAlias(true);
        paint.setTextSize(HResUtils.sp2px(fontSize));
        canvas.save();
        // Rotation is around the canvas origin, so rows start at x = -width to still cover the
        // bounds after rotating.
        canvas.rotate(degree);
        //col为行计数,用于交替每行起始x的偏移
        int col = 0;
        float textLength = paint.measureText(labels.get(0));
        //x,y为每一个字符的起点坐标
        float x;
        int y = height / 15;
        while (y <= height) {
            // 每行重新开始时的初始x
            x = -width + (col++ % 2) * textLength;
            while (textLength > 0 && x < width) {
                int interval = 0;
                for (String label : labels) {
                    canvas.drawText(label, x, y + interval, paint);
                    interval = interval + 15;
                }
                x = x + textLength * 2;
            }
            // With height 1500 the first row is at y = 100 and each next row is 100 + 45 + 5 = 150
            // px lower.
            y = y + height / 15 + 15 * 3 + 5;
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

}
