/*
 * The record button: a round button that turns into a red square while recording.
 */
package com.cyrorel.lib.recorder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CustomRecordImageView extends AppCompatImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean recording;

    public CustomRecordImageView(Context context) {
        this(context, null);
    }

    public CustomRecordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void startRecord() {
        recording = true;
        invalidate();
    }

    public void stopRecord() {
        recording = false;
        invalidate();
    }

    public boolean isRecording() {
        return recording;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(Color.parseColor("#E5484D"));
        if (recording) {
            float s = r * 0.45f;
            canvas.drawRoundRect(cx - s, cy - s, cx + s, cy + s, s / 4, s / 4, paint);
        } else {
            canvas.drawCircle(cx, cy, r * 0.8f, paint);
        }
    }
}
