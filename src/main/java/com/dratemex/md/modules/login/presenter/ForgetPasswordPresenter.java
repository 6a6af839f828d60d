/*
 * Handles the forgot-password flow: it sends an SMS code to a phone number and then resets the
 * password with that code. Both requests go through OutCommonInterface and report back to
 * ForgetPasswordView, calling the success callback only when isOne passes and onFailure with the
 * server code and message otherwise.
 */
package com.dratemex.md.modules.login.presenter;

import android.text.TextUtils;

import com.dratemex.base.BasePresenter;
import com.dratemex.md.http.OutCommonInterface;
import com.dratemex.md.modules.login.view.ForgetPasswordView;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;

/**
 * 忘记密码
 */
public class ForgetPasswordPresenter extends BasePresenter<ForgetPasswordView> {

    public ForgetPasswordPresenter(ForgetPasswordView baseView) {
        super(baseView);
    }

    /**
     * 发送验证码
     *
     * @param strPhoneNum
     */
    public void getVerCode(String strPhoneNum) {

        // An empty number returns without any view callback, so the view gets no feedback.
        if (TextUtils.isEmpty(strPhoneNum))
            return;

        OutCommonInterface.requestVerifyCode(strPhoneNum, new AppResultCallback<Object>(Object.class) {
            @Override
            public void onRespObjSuccess(BaseModel<Object> model) {
                if (model.isOne()) {
                    //接受验证码
                    getBaseView().onSuccessSendSMS(model.getMsg());
                } else {
                    // The numeric server code is turned into a string to fit the onFailure
                    // signature.
                    getBaseView().onFailure(String.valueOf(model.getCode()), model.getMsg());
                }
            }

            @Override
            public void onRespFailure(String errorCode, String msg) {
                getBaseView().onFailure(errorCode, msg);
            }
        });
    }


    /**
     * 请求重设密码
     *
     * @param strPhoneNum
     * @param verifyCode
     * @param strSetPassword
     */
    public void requestResetPassword(String strPhoneNum, String verifyCode, String strSetPassword) {

        // The interface takes the new password before the verification code, which is the reverse
        // of this method's own parameter order.
        OutCommonInterface.requestResetPassword(strPhoneNum, strSetPassword, verifyCode, new AppResultCallback<Object>(Object.class) {
            @Override
            public void onRespObjSuccess(BaseModel<Object> model) {
                if (model.isOne())
                    getBaseView().onSuccessResetPwd(model.getMsg());
                else
                    getBaseView().onFailure(String.valueOf(model.getCode()), model.getMsg());
            }

            @Override
            public void onRespFailure(String errorCode, String msg) {
                getBaseView().onFailure(errorCode, msg);
            }
        });
    }
}
