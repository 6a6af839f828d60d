/*
 * Pull-to-refresh container with a text header ("下拉刷新" / "释放刷新" / "正在刷新") at its top
 * (layout h_ptr_view_simple_text_loading).
 */
package com.cyrorel.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.cyrorel.lib.dialog.R;
import com.cyrorel.lib.views.def.LoadingView;
import com.cyrorel.lib.views.def.PullToRefreshView;

public class HPullToRefreshView extends PullToRefreshView {

    private final TextLoadingView headerView;

    public HPullToRefreshView(Context context) {
        this(context, null);
    }

    public HPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerView = (TextLoadingView) LayoutInflater.from(context).inflate(R.layout.h_ptr_view_simple_text_loading, this, false);
        addView(headerView);
    }

    @Override
    public LoadingView getHeaderView() {
        return headerView;
    }

    public static final class TextLoadingView extends TextView implements LoadingView {

        public TextLoadingView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public PullToRefreshView getPullToRefreshView() {
            return (PullToRefreshView) getParent();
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
            setText(state == STATE_RELEASE_TO_REFRESH ? R.string.zh_ptr_state_release_to_refresh_header
                    : state == STATE_REFRESHING ? R.string.zh_ptr_state_refreshing_header : R.string.zh_ptr_state_pull_to_refresh_header);
        }
    }
}
