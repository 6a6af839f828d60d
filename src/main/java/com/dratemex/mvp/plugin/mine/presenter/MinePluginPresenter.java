package com.dratemex.mvp.plugin.mine.presenter;

import com.dratemex.base.BasePresenter;
import com.dratemex.mvp.plugin.mine.view.MinePluginView;

/**
 * Presenter of the "mine" page; the loading lives in subclasses.
 */
public class MinePluginPresenter extends BasePresenter<MinePluginView> {

    public MinePluginPresenter(MinePluginView baseView) {
        super(baseView);
    }
}
