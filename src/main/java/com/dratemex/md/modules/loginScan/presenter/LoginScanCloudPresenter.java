/*
 * Sends the QR-login confirmation for a scanned uuid with the current user and reports the outcome
 * to the view. A response that passes isOne goes to onSuccess. Any other response goes to
 * onFailure with its code and message.
 */
package com.dratemex.md.modules.loginScan.presenter;

import android.text.TextUtils;

import com.dratemex.base.BasePresenter;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.modules.loginScan.view.LoginScanCloudView;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;

/**
 * description：业务层
 */
public class LoginScanCloudPresenter extends BasePresenter<LoginScanCloudView> {

    public LoginScanCloudPresenter(LoginScanCloudView view) {
        super(view);
    }

    public void sureQrLogin(String uuid, String userId) {
        // An empty uuid returns without a request or any callback, so the view gets no feedback.
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        CommonInterface.sureQrLogin(uuid, EimApplication.getCurrentUser(), new AppResultCallback<String>(String.class) {
            @Override
            public void onRespFailure(String title, String message) {
                getBaseView().onFailure(title, message);
            }

            @Override
            public void onRespObjSuccess(BaseModel<String> model) {
                if (model.isOne()) {
                    getBaseView().onSuccess(model);
                } else {
                    // The numeric code is turned into text to fit the onFailure(String, String)
                    // signature.
                    getBaseView().onFailure("" + model.getCode(), model.getMessage());
                }
            }
        });
    }

}
