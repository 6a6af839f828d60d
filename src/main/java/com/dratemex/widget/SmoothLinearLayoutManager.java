/*
 * A LinearLayoutManager whose smooth scrolls stop with the target item at the start of the list
 * and move at a speed set by screen density. Speed per pixel is MILLISECONDS_PER_INCH divided by
 * densityDpi, and the scroll time is computed as if the distance were at most SCROLL_DISTANCE_PX,
 * which caps how long a long scroll takes.
 */
package com.dratemex.widget;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrorel.lib.core.utils.LogUtils;

public class SmoothLinearLayoutManager extends LinearLayoutManager {
    public SmoothLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       final int position) {

        LinearSmoothScroller mLinearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    protected int getVerticalSnapPreference() {
                        // SNAP_TO_START aligns the top of the target item with the top of the
                        // list.
                        return SNAP_TO_START;
                    }

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        LogUtils.i(displayMetrics.densityDpi+"");
                        // At 480 dpi this gives 150 / 480 = 0.3125 ms per pixel.
                        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                    }
                    protected int calculateTimeForScrolling(int dx){
                        // Distances above 5000 px are timed as 5000 px, so at 480 dpi no scroll is
                        // timed longer than 5000 * 0.3125, about 1563 ms.
                        return super.calculateTimeForScrolling(dx>SCROLL_DISTANCE_PX?SCROLL_DISTANCE_PX:dx);
                    }
                };

        mLinearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(mLinearSmoothScroller);
    }
    // 每英寸所需要的时间 设置系数 以此来控制速度
    private float MILLISECONDS_PER_INCH = 150f;

    private int SCROLL_DISTANCE_PX = 5000;
}
