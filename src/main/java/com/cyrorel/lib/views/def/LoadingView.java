/*
 * Joins the refresh view's position and state callbacks with refresh checks and refreshing height.
 */
package com.cyrorel.lib.views.def;

public interface LoadingView extends PullToRefreshView.OnViewPositionChangeCallback,
        PullToRefreshView.OnStateChangeCallback {

    PullToRefreshView getPullToRefreshView();

    boolean canRefresh(int touchSlop);

    int getRefreshingHeight();
}
