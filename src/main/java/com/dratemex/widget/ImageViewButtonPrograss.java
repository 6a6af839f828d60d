/*
 * An image button with a progress ring around it; update(percent) sets how much of the ring
 * (0 to 100) is drawn, 0 hides it.
 */
package com.dratemex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageViewButtonPrograss extends AppCompatImageView {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private float progress = 0;

    public ImageViewButtonPrograss(Context context) {
        this(context, null);
    }

    public ImageViewButtonPrograss(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewButtonPrograss(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        ringPaint.setColor(Color.parseColor("#1E9C8A"));
    }

    public void update(float percent) {
        this.progress = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress <= 0) {
            return;
        }
        float half = ringPaint.getStrokeWidth() / 2;
        ringRect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(ringRect, -90, 360 * progress / 100f, false, ringPaint);
    }
}
