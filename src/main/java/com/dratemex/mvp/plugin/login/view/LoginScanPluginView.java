package com.dratemex.mvp.plugin.login.view;

import com.dratemex.base.IBaseView;

public interface LoginScanPluginView extends IBaseView {
    void onLoginScanLoginCheckUUID(String loginCheckUUID);
}
