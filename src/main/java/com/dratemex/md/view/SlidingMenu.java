/*
 * Three-pane container: a centre view with a left and a right menu behind it. showLeftView /
 * showRightView slide the centre aside, showMainView brings it back; setCanSliding and the
 * tCanSlide flags say which menus a horizontal drag may open.
 */
package com.dratemex.md.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class SlidingMenu extends RelativeLayout {
    public boolean tCanSlideLeft = true;
    public boolean tCanSlideRight = false;
    private View leftView, rightView, centerView;
    private float downX;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int menuWidth() {
        return (int) (getResources().getDisplayMetrics().widthPixels * 0.75f);
    }

    public void setLeftView(View view) {
        LayoutParams lp = new LayoutParams(menuWidth(), LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(view, lp);
        leftView = view;
        leftView.setVisibility(INVISIBLE);
    }

    public void setRightView(View view) {
        LayoutParams lp = new LayoutParams(menuWidth(), LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(view, lp);
        rightView = view;
        rightView.setVisibility(INVISIBLE);
    }

    public void setCenterView(View view) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        centerView = view;
    }

    public void setCanSliding(boolean left, boolean right) {
        tCanSlideLeft = left;
        tCanSlideRight = right;
    }

    public void showLeftView() {
        if (centerView == null || leftView == null) return;
        if (centerView.getTranslationX() > 0) {
            showMainView();
            return;
        }
        leftView.setVisibility(VISIBLE);
        if (rightView != null) rightView.setVisibility(INVISIBLE);
        centerView.animate().translationX(menuWidth()).setDuration(250).start();
    }

    public void showRightView() {
        if (centerView == null || rightView == null) return;
        if (centerView.getTranslationX() < 0) {
            showMainView();
            return;
        }
        rightView.setVisibility(VISIBLE);
        if (leftView != null) leftView.setVisibility(INVISIBLE);
        centerView.animate().translationX(-menuWidth()).setDuration(250).start();
    }

    public void showMainView() {
        if (centerView == null) return;
        centerView.animate().translationX(0).setDuration(250).withEndAction(() -> {
            if (leftView != null) leftView.setVisibility(INVISIBLE);
            if (rightView != null) rightView.setVisibility(INVISIBLE);
        }).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downX = ev.getX();
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            float min = 80 * getResources().getDisplayMetrics().density;
            if (dx > min && tCanSlideLeft) {
                showLeftView();
                return true;
            } else if (dx < -min && tCanSlideRight) {
                showRightView();
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
