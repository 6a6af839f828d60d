/*
 * Stand-in for the Baidu face-liveness SDK UI (not served): the round face frame drawn over the
 * camera preview (dimmed surroundings, a clear circle with a ring, a tip line above it).
 */
package com.baidu.idl.face.platform.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class FaceDetectRoundView extends View {

    public static final float SURFACE_RATIO = 0.33f;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private String tipText = "";

    public FaceDetectRoundView(Context context) {
        this(context, null);
    }

    public FaceDetectRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * d);
        ringPaint.setColor(Color.parseColor("#2DB87D"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(18 * d);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTipTopText(String text) {
        tipText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = getWidth() * SURFACE_RATIO;
        path.reset();
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        path.addCircle(cx, cy, r, Path.Direction.CCW);
        canvas.drawColor(Color.TRANSPARENT);
        Paint dim = new Paint();
        dim.setColor(0x99000000);
        canvas.drawPath(path, dim);
        canvas.drawCircle(cx, cy, r, ringPaint);
        canvas.drawText(tipText, cx, cy - r - textPaint.getTextSize(), textPaint);
    }
}
