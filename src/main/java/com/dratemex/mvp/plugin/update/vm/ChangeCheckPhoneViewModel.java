package com.dratemex.mvp.plugin.update.vm;

import com.dratemex.base.BasePresenter;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;

/**
 * Checks the verification code sent to the current phone number.
 */
public class ChangeCheckPhoneViewModel extends BasePresenter<ChangeCheckPhoneView> {

    public ChangeCheckPhoneViewModel(ChangeCheckPhoneView baseView) {
        super(baseView);
    }

    public void requestVerifyOldPhone(String oldPhone, String code) {
        CommonInterface.requestVerifyOldPhone(oldPhone, code, new AppResultCallback<Object>(Object.class) {
            @Override
            public void onRespObjSuccess(BaseModel<Object> model) {
                if (model.isOne()) {
                    getBaseView().onSuccess(model);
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
