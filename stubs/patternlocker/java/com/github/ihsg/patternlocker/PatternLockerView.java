// Stand-in for PatternLocker (com.github.ihsg.patternlocker): a 3x3 pattern lock. The finger links cells (indexes
// 0..8, row by row); the listener hears the start, each new cell, the finished pattern and the clearing. After a
// pattern, updateStatus(isError) shows it right or wrong; with enableAutoClean it clears itself after a second.
package com.github.ihsg.patternlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PatternLockerView extends View {

    private static final long FREEZE_DURATION = 1000;

    private final List<CellBean> cells = new ArrayList<>();
    private final List<Integer> hitIndexList = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DefaultStyleDecorator decorator;
    private INormalCellView normalCellView;
    private IHitCellView hitCellView;
    private OnPatternChangeListener listener;
    private boolean enableAutoClean = true;
    private boolean isError;
    private float endX;
    private float endY;
    private boolean drawing;
    private final Runnable clearRunnable = this::clearHitState;

    public PatternLockerView(Context context) {
        this(context, null);
    }

    public PatternLockerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatternLockerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float dp = context.getResources().getDisplayMetrics().density;
        decorator = new DefaultStyleDecorator(Color.parseColor("#FF2196F3"), Color.WHITE,
                Color.parseColor("#FF3F51B5"), Color.parseColor("#FFF44336"), dp);
        normalCellView = new DefaultLockerNormalCellView(decorator);
        hitCellView = (canvas, cell, error) -> {
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(error ? decorator.getErrorColor() : decorator.getHitColor());
            canvas.drawCircle(cell.x, cell.y, cell.radius, p);
            p.setColor(decorator.getFillColor());
            canvas.drawCircle(cell.x, cell.y, cell.radius / 3f, p);
        };
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(2 * dp);
    }

    public INormalCellView getNormalCellView() {
        return normalCellView;
    }

    public IHitCellView getHitCellView() {
        return hitCellView;
    }

    public void setHitCellView(IHitCellView hitCellView) {
        this.hitCellView = hitCellView;
        invalidate();
    }

    public boolean getEnableAutoClean() {
        return enableAutoClean;
    }

    public void setEnableAutoClean(boolean enableAutoClean) {
        this.enableAutoClean = enableAutoClean;
    }

    public void setOnPatternChangedListener(OnPatternChangeListener listener) {
        this.listener = listener;
    }

    /** Marks the finished pattern right (false) or wrong (true). */
    public void updateStatus(boolean isError) {
        this.isError = isError;
        invalidate();
    }

    private void clearHitState() {
        removeCallbacks(clearRunnable);
        hitIndexList.clear();
        for (CellBean c : cells) {
            c.isHit = false;
        }
        isError = false;
        drawing = false;
        invalidate();
        if (listener != null) {
            listener.onClear(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (size == 0) {
            size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cells.clear();
        float cell = Math.min(w, h) / 3f;
        float radius = cell / 4f;
        for (int i = 0; i < 9; i++) {
            cells.add(new CellBean(i, (i % 3 + 0.5f) * cell, (i / 3 + 0.5f) * cell, radius));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || cells.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(clearRunnable);
                hitIndexList.clear();
                for (CellBean c : cells) {
                    c.isHit = false;
                }
                isError = false;
                drawing = true;
                if (listener != null) {
                    listener.onStart(this);
                }
                track(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                track(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                if (!hitIndexList.isEmpty()) {
                    if (listener != null) {
                        listener.onComplete(this, new ArrayList<>(hitIndexList));
                    }
                    if (enableAutoClean) {
                        postDelayed(clearRunnable, FREEZE_DURATION);
                    }
                }
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    private void track(float x, float y) {
        endX = x;
        endY = y;
        for (CellBean c : cells) {
            if (!c.isHit && c.of(x, y)) {
                c.isHit = true;
                hitIndexList.add(c.id);
                if (listener != null) {
                    listener.onChange(this, new ArrayList<>(hitIndexList));
                }
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        linePaint.setColor(isError ? decorator.getErrorColor() : decorator.getHitColor());
        for (int i = 1; i < hitIndexList.size(); i++) {
            CellBean a = cells.get(hitIndexList.get(i - 1));
            CellBean b = cells.get(hitIndexList.get(i));
            canvas.drawLine(a.x, a.y, b.x, b.y, linePaint);
        }
        if (drawing && !hitIndexList.isEmpty()) {
            CellBean last = cells.get(hitIndexList.get(hitIndexList.size() - 1));
            canvas.drawLine(last.x, last.y, endX, endY, linePaint);
        }
        for (CellBean c : cells) {
            if (c.isHit && hitCellView != null) {
                hitCellView.draw(canvas, c, isError);
            } else if (normalCellView != null) {
                normalCellView.draw(canvas, c);
            }
        }
    }
}
