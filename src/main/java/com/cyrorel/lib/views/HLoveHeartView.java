/*
 * Plays a short heart animation over this layout. A new ImageView showing the zh_love drawable is
 * added, then scaled, tilted, raised and faded by one AnimatorSet, and removed when the set ends.
 * Touch handling records where the user last pressed, so showHeartAnim() with no arguments draws
 * at that point.
 */
package com.cyrorel.lib.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyrorel.lib.dialog.R;

import java.util.Random;

public class HLoveHeartView extends RelativeLayout {
    private Context mContext;
    private float[] num = {-35f, -25f, 0, 25f, 35};
    private Drawable zhLove;
    private int zhDoubleInterval = 300;

    public HLoveHeartView(Context context) {
        super(context);
        mContext = context;
        initAttrs(null);
    }

    public HLoveHeartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initAttrs(attrs);
    }

    public HLoveHeartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initAttrs(attrs);
    }

    public HLoveHeartView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initAttrs(attrs);
    }

    /**
     * With null attrs, obtainStyledAttributes falls back to defaults, so zhLove is null and the
     * interval is 300 unless the theme provides values. The array must be recycled after reading.
     */
    private void initAttrs(AttributeSet attrs) {
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.HLoveHeartView);
        zhLove = array.getDrawable(R.styleable.HLoveHeartView_zh_love);
        zhDoubleInterval = array.getInt(R.styleable.HLoveHeartView_zh_double_interval, 300);
        array.recycle();
    }

    /**
     * Position of the last ACTION_DOWN in this view's coordinates. It stays at 0,0 until a press
     * is recorded.
     */
    float eventX = 0, eventY = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press is recorded only when a drawable exists and the interval is positive. In every
        // case the event then goes to the default handling.
        if (zhLove == null || zhDoubleInterval <= 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            eventX = event.getX();
            eventY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    public void showHeartAnim() {
        showHeartAnim(eventX, eventY);
    }

    public void showHeartAnim(float primaryX, float primaryY) {
        final ImageView iv = new ImageView(mContext);
        // A 300px square is placed so its bottom centre sits on the given point. A press at (500,
        // 800) gives a left margin of 350 and a top margin of 500.
        RelativeLayout.LayoutParams rp = new LayoutParams(300, 300);
        rp.leftMargin = (int) (primaryX - 150);
        rp.topMargin = (int) (primaryY - 300);
        iv.setImageDrawable(zhLove);
        iv.setLayoutParams(rp);
        addView(iv);
        AnimatorSet as = new AnimatorSet();
        // nextInt(4) yields 0 to 3, so the angle comes from the first four entries of num.
        int idx = new Random().nextInt(4);
        // Timeline in ms: from 0 to 100 the heart shrinks from 2x to 0.9x while fading in, and
        // from 150 to 200 it settles at 1x. From 400 it rises 600px by 1200, fades out by 700 and
        // grows to 3x by 1100. The rotation has zero duration, so the tilt is applied at once.
        as.play(scaleAni(iv, "scaleX", 2.0f, 0.9f, 100, 0))
                .with(scaleAni(iv, "scaleY", 2f, 0.9f, 100, 0))
                .with(rotation(iv, 0l, 0, num[idx]))
                .with(alphaAni(iv, 0, 1, 100, 0))
                .with(scaleAni(iv, "scaleX", 0.9f, 1.0f, 50, 150))
                .with(scaleAni(iv, "scaleY", 0.9f, 1.0f, 50, 150))
                .with(translationY(iv, 0, -600, 800, 400))
                .with(alphaAni(iv, 1, 0, 300, 400))
                .with(scaleAni(iv, "scaleX", 1f, 3f, 700, 400))
                .with(scaleAni(iv, "scaleY", 1f, 3f, 700, 400));
        as.start();
        // Removing the view when the set ends stops each heart from leaving an invisible child
        // behind.
        as.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                removeViewInLayout(iv);
            }
        });
    }

    /**
     * The property name resolves to the matching View setter, such as setScaleX, and the value
     * changes at a constant rate after the delay.
     */
    ObjectAnimator scaleAni(View target, String ani_mode, float from, float to, long duration, long startDelay) {
        ObjectAnimator ani = ObjectAnimator.ofFloat(target, ani_mode, from, to);
        ani.setInterpolator(new LinearInterpolator());
        ani.setStartDelay(startDelay);
        ani.setDuration(duration);
        return ani;
    }

    ObjectAnimator translationX(View target, float from, float to, long duration, long startDelay) {
        ObjectAnimator ani = ObjectAnimator.ofFloat(target, "translationX", from, to);
        ani.setInterpolator(new LinearInterpolator());
        ani.setStartDelay(startDelay);
        ani.setDuration(duration);
        return ani;
    }

    ObjectAnimator translationY(View target, float from, float to, long duration, long startDelay) {
        ObjectAnimator ani = ObjectAnimator.ofFloat(target, "translationY", from, to);
        ani.setInterpolator(new LinearInterpolator());
        ani.setStartDelay(startDelay);
        ani.setDuration(duration);
        return ani;
    }

    ObjectAnimator alphaAni(View target, float from, float to, long duration, long startDelay) {
        ObjectAnimator ani = ObjectAnimator.ofFloat(target, "alpha", from, to);
        ani.setInterpolator(new LinearInterpolator());
        ani.setStartDelay(startDelay);
        ani.setDuration(duration);
        return ani;
    }

    ObjectAnimator rotation(View target, Long duration, long startDelay, float... values) {
        ObjectAnimator ani = ObjectAnimator.ofFloat(target, "rotation", values);
        ani.setDuration(duration);
        ani.setStartDelay(startDelay);
        // The identity function gives linear timing, the same as LinearInterpolator.
        ani.setInterpolator(input -> input);
        return ani;
    }
}
