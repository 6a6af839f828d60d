/*
 * Keeps the bottom padding of a view that scrolls under an AppBarLayout equal to the app bar's
 * remaining collapse distance. CoordinatorLayout calls onDependentViewChanged each time the bar
 * moves. The base behavior positions the child first, then the padding is recomputed from the
 * bar's scroll range and current top, and it is applied only when it differs from the current
 * padding.
 */
package com.dratemex.md.modules.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * @description 适配CoordinatorLayout和AppBarLayout的Behavior。
 */
public class FixScrollingFooterBehavior extends AppBarLayout.ScrollingViewBehavior {
    private AppBarLayout appBarLayout;

    public FixScrollingFooterBehavior() {
        super();
    }

    public FixScrollingFooterBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (appBarLayout == null) {
            // Only the first dependency is kept, and every later call reuses it.
            appBarLayout = (AppBarLayout) dependency;
        }
        boolean result = super.onDependentViewChanged(parent, child, dependency);
        int desiredPaddingBottom = calculateBottomPadding(appBarLayout); // 这里计算collapse部分需要滚动的距离
        boolean paddingChanged = desiredPaddingBottom != child.getPaddingBottom();
        //padding不一样时，重新设置底部padding
        if (paddingChanged) {
            child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), desiredPaddingBottom);
            child.requestLayout();
        }
        // Returning true tells CoordinatorLayout that the child changed, whether that came from
        // the base positioning or from the new padding.
        return paddingChanged || result;
    }

    private int calculateBottomPadding(AppBarLayout appBarLayout) {
        // Top is 0 when the bar is expanded and goes negative as it collapses. With a range of
        // 300: top 0 gives 300, top -120 gives 180, and top -300 gives 0.
        return appBarLayout.getTotalScrollRange() + appBarLayout.getTop();
    }
}
