package com.dratemex.mvp.plugin.update.vm;

import com.dratemex.base.BasePresenter;

/**
 * Presenter of the change-phone screen, which sends its requests itself.
 */
public class ChangePhoneViewModel extends BasePresenter<ChangePhoneView> {

    public ChangePhoneViewModel(ChangePhoneView baseView) {
        super(baseView);
    }
}
