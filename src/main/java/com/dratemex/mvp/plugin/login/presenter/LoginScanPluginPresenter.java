/*
 * Presenter for scan-to-login. getScanLogin fetches a second id for a scanned login code and hands
 * it to the view. requestScanLogin then sends the user's accept ("1") or cancel ("2") decision
 * with both ids. Results reach the view through onLoginScanLoginCheckUUID, onSuccess and
 * onFailure.
 */
package com.dratemex.mvp.plugin.login.presenter;

import android.text.TextUtils;

import com.dratemex.base.BasePresenter;
import com.dratemex.mvp.plugin.login.view.LoginScanPluginView;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;

public class LoginScanPluginPresenter extends BasePresenter<LoginScanPluginView> {
    public LoginScanPluginPresenter(LoginScanPluginView loginScanPluginView) {
        super(loginScanPluginView);
    }

    /**
     * 获取扫码登录的uuid
     *
     * @param loginCheckUuid    需要loginCheck的UUID
     * @param loginCheckImeiUUID 需要uuid的UUID
     */
    public void getScanLogin(String loginCheckUuid, String loginCheckImeiUUID) {

        // Without a login code no request is made and the view is never called.
        if (TextUtils.isEmpty(loginCheckUuid)) {
            return;
        }


        CommonInterface.requestScanLoginUUID(loginCheckUuid, loginCheckImeiUUID, new AppResultCallback<String>(String.class) {
            @Override
            public void onRespFailure(String data, String type) {
                getBaseView().onFailure(String.valueOf(data), type);
            }

            @Override
            public void onRespObjSuccess(BaseModel<String> model) {
                // The data is passed on as the id only when model.isOne() holds; otherwise the
                // code and message go to onFailure.
                if (model.isOne()) {
                    if (getBaseView() != null) {
                        getBaseView().onLoginScanLoginCheckUUID(model.getData());
                    }
                } else {
                    getBaseView().onFailure(String.valueOf(model.getCode()), model.getMsg());

                }

            }
        });


    }

    /**
     * @param loginCheckUuid     需要loginCheck的UUID
     * @param loginCheckImeiUUID 需要uuid的UUID
     * @param state              同意 1,取消2
     */
    public void requestScanLogin(String loginCheckUuid, String loginCheckImeiUUID, String state) {

        // Both ids are required; if either is empty the call returns silently, so the view gets
        // neither onSuccess nor onFailure.
        if (TextUtils.isEmpty(loginCheckUuid)) {
            return;
        }
        if (TextUtils.isEmpty(loginCheckImeiUUID)) {
            return;
        }

        CommonInterface.requestScanLogin(loginCheckUuid, loginCheckImeiUUID, state, new AppResultCallback<Object>(Object.class) {
            @Override
            public void onRespFailure(String data, String type) {
                getBaseView().onFailure(String.valueOf(data), type);
            }

            @Override
            public void onRespObjSuccess(BaseModel<Object> model) {
                // Uses the same isOne check as getScanLogin: on success the whole model goes to
                // onSuccess, otherwise its message goes to onFailure.
                if (model.isOne()) {
                    getBaseView().onSuccess(model);
                } else {
                    getBaseView().onFailure(String.valueOf(model.getCode()), model.getMsg());
                }
            }
        });

    }

}
