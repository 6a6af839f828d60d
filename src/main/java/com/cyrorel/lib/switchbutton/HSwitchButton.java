/*
 * A switch drawn as a rounded track with a round thumb; a tap flips it and tells the callback.
 */
package com.cyrorel.lib.switchbutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cyrorel.lib.views.def.ISwitchButton;

public class HSwitchButton extends View implements ISwitchButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    /**
     * 0 = thumb at the off end, 1 = at the on end.
     */
    private float fraction;
    private ValueAnimator animator;
    private OnCheckedChangeCallback callback;

    public HSwitchButton(Context context) {
        this(context, null);
    }

    public HSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> setChecked(!checked, true, true));
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked, boolean animate, boolean notify) {
        boolean changed = this.checked != checked;
        this.checked = checked;
        float target = checked ? 1f : 0f;
        if (animator != null) {
            animator.cancel();
        }
        if (animate && isAttachedToWindow()) {
            animator = ValueAnimator.ofFloat(fraction, target).setDuration(150);
            animator.addUpdateListener(a -> {
                fraction = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            fraction = target;
            invalidate();
        }
        if (changed && notify && callback != null) {
            callback.onCheckedChanged(checked, this);
        }
    }

    @Override
    public void setOnCheckedChangeCallback(OnCheckedChangeCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        int w = resolveSize((int) (48 * d), widthMeasureSpec);
        int h = resolveSize((int) (28 * d), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = Math.min(getHeight(), getWidth() / 1.7f);
        float w = h * 1.7f;
        float left = getWidth() - w - getPaddingRight();
        float top = (getHeight() - h) / 2f;
        rect.set(left, top, left + w, top + h);
        paint.setColor(checked ? Color.parseColor("#2DB87D") : Color.parseColor("#CCCCCC"));
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        float r = h / 2 - h * 0.08f;
        float cx = left + h / 2 + (w - h) * fraction;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + h / 2, r, paint);
    }
}
