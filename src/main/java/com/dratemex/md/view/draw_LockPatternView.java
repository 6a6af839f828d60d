/*
 * 3×3 gesture-password pad. The user drags over the dots; the listener hears the start, each
 * added cell, the finished pattern and a clear. The display mode colours the drawn path (correct,
 * wrong, or in progress).
 */
package com.dratemex.md.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class draw_LockPatternView extends View {

    public static final class Cell {
        public final int row;
        public final int column;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    public enum DisplayMode {
        Correct, Animate, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    private final List<Cell> pattern = new ArrayList<>();
    private final boolean[][] drawn = new boolean[3][3];
    private OnPatternListener listener;
    private DisplayMode mode = DisplayMode.Correct;
    private boolean tactile = true;
    private boolean inProgress;
    private float touchX, touchY;
    private final Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);

    public draw_LockPatternView(Context context) {
        this(context, null);
    }

    public draw_LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        line.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        line.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(OnPatternListener l) {
        listener = l;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactile = enabled;
    }

    public void setDisplayMode(DisplayMode mode) {
        this.mode = mode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        for (boolean[] r : drawn) java.util.Arrays.fill(r, false);
        mode = DisplayMode.Correct;
        invalidate();
    }

    private float cx(int col) {
        return getWidth() / 6f * (col * 2 + 1);
    }

    private float cy(int row) {
        return getHeight() / 6f * (row * 2 + 1);
    }

    private Cell hit(float x, float y) {
        float r = Math.min(getWidth(), getHeight()) / 8f;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                if (Math.hypot(x - cx(col), y - cy(row)) < r && !drawn[row][col]) return new Cell(row, col);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isEnabled()) return false;
        touchX = e.getX();
        touchY = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                inProgress = true;
                if (listener != null) listener.onPatternStart();
                addHit();
                return true;
            case MotionEvent.ACTION_MOVE:
                addHit();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                inProgress = false;
                invalidate();
                if (!pattern.isEmpty() && listener != null) listener.onPatternDetected(new ArrayList<>(pattern));
                return true;
            case MotionEvent.ACTION_CANCEL:
                inProgress = false;
                clearPattern();
                if (listener != null) listener.onPatternCleared();
                return true;
            default:
                return super.onTouchEvent(e);
        }
    }

    private void addHit() {
        Cell c = hit(touchX, touchY);
        if (c == null) return;
        drawn[c.row][c.column] = true;
        pattern.add(c);
        if (tactile) performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        if (listener != null) listener.onPatternCellAdded(new ArrayList<>(pattern));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = mode == DisplayMode.Wrong ? Color.parseColor("#E53935") : Color.parseColor("#1E88E5");
        line.setColor(color);
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1), b = pattern.get(i);
            canvas.drawLine(cx(a.column), cy(a.row), cx(b.column), cy(b.row), line);
        }
        if (inProgress && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(cx(last.column), cy(last.row), touchX, touchY, line);
        }
        float r = Math.min(getWidth(), getHeight()) / 16f;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                dot.setColor(drawn[row][col] ? color : Color.parseColor("#BDBDBD"));
                canvas.drawCircle(cx(col), cy(row), r, dot);
            }
        }
    }
}
