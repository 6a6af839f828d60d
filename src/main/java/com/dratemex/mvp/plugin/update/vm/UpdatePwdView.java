package com.dratemex.mvp.plugin.update.vm;

import com.dratemex.base.IBaseView;

public interface UpdatePwdView extends IBaseView {
    void onChangePwdSuccess();
}
