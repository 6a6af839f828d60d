/*
 * Backs the user-setup screen: it checks an invite code against a phone number and loads job
 * titles for a chosen department. Each request's callback passes the parsed data on to
 * SetUserView, and only a successful isOne result updates the view.
 */
package com.dratemex.md.modules.login.presenter;

import com.dratemex.base.BasePresenter;
import com.dratemex.md.modules.login.view.SetUserView;
import com.dratemex.model.GetJobTitle;
import com.dratemex.model.RegisterFlowModel;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;

public class SetUserPresenter extends BasePresenter<SetUserView> {


    public SetUserPresenter(SetUserView baseView) {
        super(baseView);
    }

    /**
     * 检测邀请码合法
     *
     * @param inviteCode
     * @param phoneNo
     */
    public void checkInviteCodeInvalid(String inviteCode, String phoneNo) {
        // The invite code and phone number are checked together in one request.
        CommonInterface.requestCheckInviteCode(inviteCode, phoneNo, new AppResultCallback<String>(String.class) {
            @Override
            public void onRespObjSuccess(BaseModel<String> model) {
                // On isOne the returned string goes to onCheckInviteCodeSuccess. Any other result
                // calls onCheckInviteCodeFailed with no message; a failed request goes to onFailure.
                if (model.isOne()) {
                    //检测成功
                    getBaseView().onCheckInviteCodeSuccess(model.getData());
                } else {
                    getBaseView().onCheckInviteCodeFailed();
                }
            }

            @Override
            public void onRespFailure(String errorCode, String msg) {
                getBaseView().onFailure(errorCode, msg);
            }
        });
    }

    /**
     * 查询专业（科室）获取职称
     *
     * @param deptId
     */
    public void requestJobTitle(String deptId) {
        CommonInterface.requestJobTitle(deptId, new AppResultCallback<GetJobTitle>(GetJobTitle.class) {
            @Override
            public void onRespObjSuccess(BaseModel<GetJobTitle> model) {
                // The view receives the response's result object; a response that fails isOne
                // leaves the view unchanged.
                if (model.isOne()) {
                    //将更新前端显示
                    getBaseView().onJobTitleSuccess(model.getData().getResult());
                }
            }

            @Override
            public void onRespFailure(String errorCode, String msg) {
            }
        });
    }

    public void requestRegisterDoctor(RegisterFlowModel flowModel) {

    }
}
