package com.dratemex.mvp.plugin.update.vm;

import com.dratemex.base.BasePresenter;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;

/**
 * Changes the login password.
 */
public class UpdatePwdViewModel extends BasePresenter<UpdatePwdView> {

    public UpdatePwdViewModel(UpdatePwdView baseView) {
        super(baseView);
    }

    public void requestUpdatePassword(String phoneNo, String newPassword, String oldPassword) {
        CommonInterface.requestResetPwd(phoneNo, newPassword, oldPassword, new AppResultCallback<Object>(Object.class) {
            @Override
            public void onRespObjSuccess(BaseModel<Object> model) {
                if (model.isOne()) {
                    getBaseView().onChangePwdSuccess();
                } else {
                    getBaseView().onFailure(String.valueOf(model.getCode()), model.getMsg());
                }
            }

            @Override
            public void onRespFailure(String code, String msg) {
                getBaseView().onFailure(code, msg);
            }
        });
    }
}
