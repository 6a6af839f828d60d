// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): what the screens call on a pull-to-refresh layout.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setEnableRefresh(boolean enabled);

    /** Ends the refresh the user started: the spinner goes and the content slides back. */
    RefreshLayout finishRefresh();

    /** Ends the load the user started. */
    RefreshLayout finishLoadMore();
}
