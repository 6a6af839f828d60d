/*
 * Callbacks for the forgot-password screen, each reporting success with the phone number.
 */
package com.dratemex.md.modules.login.view;

import com.dratemex.base.IBaseView;

/**
 * description：接口:  忘记密码界面
 */
public interface ForgetPasswordView extends IBaseView {
    void onSuccessSendSMS(String phone);

    void onSuccessResetPwd(String phone);
}
