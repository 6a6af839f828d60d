package com.dratemex.mvp.list.presenter;

import com.dratemex.base.BasePresenter;
import com.dratemex.mvp.list.view.BaseListView;

/**
 * Presenter of a list screen; subclasses load the data.
 */
public class BaseListPresenter<V extends BaseListView> extends BasePresenter<V> {

    public BaseListPresenter(V baseView) {
        super(baseView);
    }
}
