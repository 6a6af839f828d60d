package com.dratemex.mvp.plugin.notice.presenter;

import com.dratemex.base.BasePresenter;
import com.dratemex.mvp.plugin.notice.view.NoticePluginView;

/**
 * Presenter of the notice list; the loading lives in subclasses.
 */
public class NoticePluginPresenter<V extends NoticePluginView> extends BasePresenter<V> {

    public NoticePluginPresenter(V baseView) {
        super(baseView);
    }
}
