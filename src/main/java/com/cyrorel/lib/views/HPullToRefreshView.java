/*
 * Pull-to-refresh container with a text header ("下拉刷新" / "释放刷新" / "正在刷新") at its top.
 */
package com.cyrorel.lib.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cyrorel.lib.views.def.LoadingView;
import com.cyrorel.lib.views.def.PullToRefreshView;

public class HPullToRefreshView extends PullToRefreshView {

    private final TextLoadingView headerView;

    public HPullToRefreshView(Context context) {
        this(context, null);
    }

    public HPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerView = new TextLoadingView(context, this);
        headerView.setVisibility(View.INVISIBLE);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, headerView.getRefreshingHeight(), Gravity.TOP));
    }

    @Override
    public LoadingView getHeaderView() {
        return headerView;
    }

    private static final class TextLoadingView extends TextView implements LoadingView {
        private final PullToRefreshView owner;

        TextLoadingView(Context context, PullToRefreshView owner) {
            super(context);
            this.owner = owner;
            setGravity(Gravity.CENTER);
            setTextColor(Color.parseColor("#999999"));
            setText("下拉刷新");
        }

        @Override
        public PullToRefreshView getPullToRefreshView() {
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
        }

        @Override
        public void onStateChange(PullToRefreshView view, int state) {
            setText(state == STATE_RELEASE_TO_REFRESH ? "释放刷新" : state == STATE_REFRESHING ? "正在刷新" : "下拉刷新");
        }
    }
}
