/*
 * Loads a list of departments, and the doctors of one chosen department, and hands each result to
 * ShareDeptDoctorPluginView. Both requests go through CommonInterface with an AppResultCallback.
 * When a response passes the isOne check, every returned InviteUserModel is stamped with a model
 * type before it reaches the view: 0 for departments and 1 for doctors. Any other response goes to
 * the view's onFailure with the server code and message. getDoctorList also drops doctors without
 * a BlDoctorId and hands the caller's p back unchanged.
 */
package com.dratemex.mvp.plugin.share.presenter;

import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.dratemex.base.BasePresenter;
import com.dratemex.model.InviteUserModel;
import com.dratemex.mvp.plugin.share.view.ShareDeptDoctorPluginView;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;

import java.util.List;

public class ShareDeptDoctorPluginPresenter extends BasePresenter<ShareDeptDoctorPluginView> {

    public ShareDeptDoctorPluginPresenter(ShareDeptDoctorPluginView baseView) {
        super(baseView);
    }

    public void getDeptList(String isHasTab) {
        CommonInterface.getDeptInfoList(isHasTab, "3", new AppResultCallback<InviteUserModel>(InviteUserModel.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<InviteUserModel>> baseModel) {
                // Only responses passing isOne count as success; otherwise the server's code and
                // message are forwarded as they stand.
                if (baseModel.isOne()) {
                    List<InviteUserModel> data = baseModel.getData();
                    if (data != null && !data.isEmpty()){
                        for (InviteUserModel userModel:data){
                            userModel.setModelType(0);
                        }
                    }
                    // The list reaches the view even when it is null or empty; in that case only
                    // the tagging loop is skipped.
                    getBaseView().onSuccessDeptList(data);
                } else {
                    getBaseView().onFailure(String.valueOf(baseModel.getCode()), baseModel.getMsg());
                }
            }

            @Override
            public void onRespFailure(String errCode, String errMsg) {
                // Failures are left to the base callback's handling, so the view's onFailure is
                // not called from here.
                super.onRespFailure(errCode, errMsg);
            }
        });
    }

    public void getDoctorList(String deptId, int p) {
        CommonInterface.getOneselfDeptDocOrNurList("0", deptId, new AppResultCallback<InviteUserModel>(InviteUserModel.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<InviteUserModel>> baseModel) {
                if (baseModel.isOne()) {
                    List<InviteUserModel> data = baseModel.getData();
                    if (data != null && !data.isEmpty()){
                        for (InviteUserModel model:data){
                            model.setModelType(1);
                        }
                    }
                    // Entries whose BlDoctorId is null or empty are filtered out, so a department
                    // of three doctors with one blank id yields two.
                    List<InviteUserModel> doctors = Stream.ofNullable(data).filter(doctor -> !TextUtils.isEmpty(doctor.getBlDoctorId())).toList();
                    // p plays no part in the request; it is passed back so the view can match this
                    // list to the call that asked for it.
                    getBaseView().onSuccessDeptDoctorList(doctors, p);
                } else {
                    getBaseView().onFailure(String.valueOf(baseModel.getCode()), baseModel.getMsg());
                }
            }
        });
    }
}
