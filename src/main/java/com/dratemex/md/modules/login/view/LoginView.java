/*
 * Login-screen callbacks, adding only a notice that binding succeeded.
 */
package com.dratemex.md.modules.login.view;

import com.dratemex.base.IBaseView;

/**
 * description：接口:   登录相关界面
 */
public interface LoginView extends IBaseView {
    void onBindSuccess();
}
