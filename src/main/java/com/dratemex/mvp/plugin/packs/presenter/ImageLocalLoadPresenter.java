package com.dratemex.mvp.plugin.packs.presenter;

import com.dratemex.base.BasePresenter;
import com.dratemex.mvp.plugin.packs.view.ImageLocalLoadPreView;

public class ImageLocalLoadPresenter extends BasePresenter<ImageLocalLoadPreView> {

    public ImageLocalLoadPresenter(ImageLocalLoadPreView baseView) {
        super(baseView);
    }
}
