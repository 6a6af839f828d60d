/*
 * A pull-to-refresh header that shows the pull state ("下拉刷新" / "释放刷新" / "正在刷新") and, under
 * it, the time of the last refresh set with setLastRefreshTime.
 */
package com.dratemex.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrorel.lib.views.def.LoadingView;
import com.cyrorel.lib.views.def.PullToRefreshView;

public class LoadNormalView extends LinearLayout implements LoadingView {

    private final TextView stateText;
    private final TextView timeText;
    private PullToRefreshView owner;

    public LoadNormalView(Context context) {
        this(context, null);
    }

    public LoadNormalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        stateText = new TextView(context);
        stateText.setTextColor(Color.parseColor("#666666"));
        stateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        stateText.setText("下拉刷新");
        addView(stateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        timeText = new TextView(context);
        timeText.setTextColor(Color.parseColor("#999999"));
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        timeText.setVisibility(View.GONE);
        addView(timeText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLastRefreshTime(String time) {
        if (TextUtils.isEmpty(time)) {
            timeText.setVisibility(View.GONE);
        } else {
            timeText.setText("上次刷新：" + time);
            timeText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public PullToRefreshView getPullToRefreshView() {
        if (owner == null && getParent() instanceof PullToRefreshView) {
            owner = (PullToRefreshView) getParent();
        }
        return owner;
    }

    @Override
    public boolean canRefresh(int touchSlop) {
        return true;
    }

    @Override
    public int getRefreshingHeight() {
        return (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onViewPositionChange(PullToRefreshView view, int offset) {
        owner = view;
    }

    @Override
    public void onStateChange(PullToRefreshView view, int state) {
        owner = view;
        if (state == PullToRefreshView.STATE_RELEASE_TO_REFRESH) {
            stateText.setText("释放刷新");
        } else if (state == PullToRefreshView.STATE_REFRESHING) {
            stateText.setText("正在刷新");
        } else {
            stateText.setText("下拉刷新");
        }
    }
}
