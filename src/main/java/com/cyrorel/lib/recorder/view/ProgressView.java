/*
 * The segmented progress bar above the record button: one coloured block per recorded part (a
 * part marked for removal is drawn highlighted), gaps between parts and a marker at the minimum
 * length (5 s). While running it redraws continuously and tells the listener when the time is
 * up (overTime), and when recording stops short of the minimum (noEnoughTime).
 */
package com.cyrorel.lib.recorder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cyrorel.lib.recorder.model.MediaObject;

public class ProgressView extends View {

    public interface OverTimeClickListener {
        void overTime();

        void noEnoughTime();

        void isArriveCountDown();
    }

    private static final int MIN_DURATION = 5000;

    private final Paint progressPaint = new Paint();
    private final Paint removePaint = new Paint();
    private final Paint gapPaint = new Paint();
    private final Paint minPaint = new Paint();
    private MediaObject mediaObject;
    private int maxDuration = 60000;
    private boolean showEnoughTime;
    private boolean running;
    private OverTimeClickListener listener;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressPaint.setColor(Color.parseColor("#2DB87D"));
        removePaint.setColor(Color.parseColor("#E5484D"));
        gapPaint.setColor(Color.BLACK);
        minPaint.setColor(Color.WHITE);
    }

    public void setData(MediaObject mediaObject) {
        this.mediaObject = mediaObject;
        invalidate();
    }

    public void setMaxDuration(int maxDuration, boolean showEnoughTime) {
        this.maxDuration = Math.max(1, maxDuration);
        this.showEnoughTime = showEnoughTime;
        invalidate();
    }

    public void setShowEnouchTime(boolean showEnoughTime) {
        this.showEnoughTime = showEnoughTime;
        invalidate();
    }

    public void setOverTimeClickListener(OverTimeClickListener listener) {
        this.listener = listener;
    }

    public void start() {
        running = true;
        postInvalidateOnAnimation();
    }

    public void stop() {
        running = false;
        if (mediaObject != null && mediaObject.getDuration() < MIN_DURATION && listener != null) {
            listener.noEnoughTime();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float left = 0;
        int total = 0;
        if (mediaObject != null) {
            for (MediaObject.MediaPart part : mediaObject.getMedaParts()) {
                long d = Math.max(0, part.getDuration());
                total += d;
                float right = Math.min(w, left + (float) d / maxDuration * w);
                canvas.drawRect(left, 0, right, h, part.remove ? removePaint : progressPaint);
                canvas.drawRect(right, 0, Math.min(w, right + 2), h, gapPaint);
                left = right + 2;
            }
        }
        if (!showEnoughTime && total < MIN_DURATION) {
            float x = (float) MIN_DURATION / maxDuration * w;
            canvas.drawRect(x, 0, x + 2, h, minPaint);
        }
        if (running) {
            if (total >= maxDuration) {
                running = false;
                if (listener != null) {
                    listener.overTime();
                }
                return;
            }
            postInvalidateOnAnimation();
        }
    }
}
