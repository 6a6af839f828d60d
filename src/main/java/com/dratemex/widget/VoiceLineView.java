/*
 * A recording meter: a line of text (countdown or hint) in the middle, with a row of bars on each
 * side whose heights follow the last volumes given to setVolume. setVoiceLineCount(0) hides the bars.
 */
package com.dratemex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

public class VoiceLineView extends View {

    /** Volumes at or above this fill a bar completely. */
    private static final int MAX_VOLUME = 250;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final LinkedList<Long> volumes = new LinkedList<>();
    private String text = "";
    private int voiceLineCount = 0;

    public VoiceLineView(Context context) {
        this(context, null);
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(16 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#1E9C8A"));
        linePaint.setStrokeWidth(3 * density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setVolume(long volume) {
        volumes.addFirst(Math.max(0, volume));
        while (volumes.size() > Math.max(voiceLineCount, 1)) {
            volumes.removeLast();
        }
        invalidate();
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setVoiceLineCount(int count) {
        this.voiceLineCount = Math.max(0, count);
        while (volumes.size() > Math.max(voiceLineCount, 1)) {
            volumes.removeLast();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
        if (voiceLineCount == 0) {
            return;
        }
        float textHalf = Math.max(textPaint.measureText(text), textPaint.getTextSize() * 2) / 2f;
        float step = linePaint.getStrokeWidth() * 2.5f;
        float maxHalf = getHeight() / 2f - linePaint.getStrokeWidth();
        for (int i = 0; i < voiceLineCount; i++) {
            long v = i < volumes.size() ? volumes.get(i) : 0;
            float half = Math.max(linePaint.getStrokeWidth() / 2, maxHalf * Math.min(v, MAX_VOLUME) / MAX_VOLUME);
            float offset = textHalf + step * (i + 1);
            canvas.drawLine(cx - offset, cy - half, cx - offset, cy + half, linePaint);
            canvas.drawLine(cx + offset, cy - half, cx + offset, cy + half, linePaint);
        }
    }
}
