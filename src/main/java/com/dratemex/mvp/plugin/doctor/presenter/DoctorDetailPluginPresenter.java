/*
 * Wraps three doctor-related network requests for a DoctorDetailPluginView: loading a doctor's
 * details, removing a friend relationship and sending a friend request. Each method passes its
 * arguments to a CommonInterface call and sends the parsed BaseModel back to the view through
 * getBaseView(). A response counts as success only when resp.isOne() is true.
 */
package com.dratemex.mvp.plugin.doctor.presenter;

import android.text.TextUtils;

import com.dratemex.base.BasePresenter;
import com.dratemex.model.UserModel;
import com.dratemex.mvp.plugin.doctor.view.DoctorDetailPluginView;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;

public class DoctorDetailPluginPresenter extends BasePresenter<DoctorDetailPluginView> {

    public DoctorDetailPluginPresenter(DoctorDetailPluginView view) {
        super(view);
    }



    /**
     * 根据医生的id获取该医生的详情
     * @param userId
     * @param loginToken
     */
    public void getDoctorInfo(String userId,String loginToken) {
        String doctorID = userId;
        // A null or empty userId becomes an empty string, so the request never gets null for the
        // id. The token is passed on as given.
        if (TextUtils.isEmpty(userId)) {
            doctorID = "";
        }
        CommonInterface.getDoctorInfoById(doctorID, loginToken, new AppResultCallback<UserModel>(UserModel.class) {
            @Override
            public void onRespObjSuccess(BaseModel<UserModel> resp) {
                // Only a response that passes isOne() and also carries data reaches
                // onSuccessDoctorDetail. A response that fails isOne(), and every failure, reaches
                // the view through onFailure; a passing response without data ends here.
                if (resp.isOne() && resp.getData() != null) {
                    getBaseView().onSuccessDoctorDetail(resp.getData());
                } else if (!resp.isOne()) {
                    getBaseView().onFailure(String.valueOf(resp.getCode()), resp.getMsg());
                }
            }

            @Override
            public void onRespFailure(String errCode, String errMsg) {
                getBaseView().onFailure(errCode, errMsg);
            }
        });
    }

    /**
     * 删除好友(解除好友关系)
     * @param doctorId
     * @param userId
     */
    public void deleteFriend(String doctorId,String userId) {
        CommonInterface.requestRelieveFriend(doctorId, userId, new AppResultCallback<Object>(Object.class) {
            @Override
            public void onRespObjSuccess(BaseModel<Object> resp) {
                // A response that fails isOne() still reaches the view, through onFailure, with
                // its numeric code turned into a string.
                if (resp.isOne()) {
                    getBaseView().onSuccessDelete();
                } else {
                    getBaseView().onFailure(String.valueOf(resp.getCode()), resp.getMsg());
                }
            }
        });
    }

    /**
     * 发送添加好友请求
     * @param doctorId
     * @param userId
     */
    public void requestAddFriend(String doctorId,String userId) {
        // The request takes userId first and doctorId second, the reverse of this method's own
        // parameter order.
        CommonInterface.requestAddDoctor(userId, doctorId, new AppResultCallback<Object>(Object.class) {
            @Override
            public void onRespObjSuccess(BaseModel<Object> resp) {
                if (resp.isOne()) {
                    // The view is checked for null before each callback, so a reply that arrives
                    // when getBaseView() returns null is dropped.
                    if (getBaseView() != null) {
                        getBaseView().onSuccessAddDoctor(resp.getMsg());
                    }
                } else {
                    if (getBaseView() != null) {
                        getBaseView().onFailure(String.valueOf(resp.getCode()), resp.getMsg());
                    }
                }
            }
        });
    }
}
