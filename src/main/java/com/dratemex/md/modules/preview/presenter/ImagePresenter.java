/*
 * Image preview presenter that only binds an ImagePreView through BasePresenter, with no requests
 * or state of its own.
 */
package com.dratemex.md.modules.preview.presenter;

import com.dratemex.base.BasePresenter;
import com.dratemex.md.modules.preview.view.ImagePreView;

/**
 * 图片预览的Presenter
 */
public class ImagePresenter extends BasePresenter<ImagePreView> {
    public ImagePresenter(ImagePreView imagePreView) {
        super(imagePreView);
    }
}
