/*
 * Loads a doctor's profile by id and removes a friend link for the current user. Both results go
 * back to the DoctorDetailView given to the constructor, through getBaseView(). getDoctorInfo uses
 * CommonInterface with a typed callback. deleteFriend sends a raw GET through HttpsUtil's client
 * and parses the JSON itself with Gson.
 */
package com.dratemex.md.modules.doctor.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.base.BasePresenter;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.modules.doctor.view.DoctorDetailView;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.HttpsUtil;
import com.dratemex.model.UserModel;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;

import org.apache.http.Header;
import org.xutils.common.util.LogUtil;

public class DoctorDetailPresenter extends BasePresenter<DoctorDetailView> {
    public DoctorDetailPresenter(DoctorDetailView baseView) {
        super(baseView);
    }

    public void getDoctorInfo(String doctorId) {
        // A null or empty id returns before any request is sent, so the view receives no callback.
        if (TextUtils.isEmpty(doctorId)) {
            return;
        }
        CommonInterface.getDoctorInfoById("", doctorId, new AppResultCallback<UserModel>(UserModel.class) {
            @Override
            public void onRespObjSuccess(BaseModel<UserModel> result) {
                // The view is notified only when isOne() holds and data is present.
                if (result.isOne() && result.getData() != null) {
                    getBaseView().onSuccessDoctorDetail(result.getData());
                }
            }

            @Override
            public void onRespFailure(String code, String msg) {
                getBaseView().onFailure(code, msg);
            }
        });
    }

    /**
     * Sends the current user's doctorId from EimApplication and the given id as friendId. The
     * activity is passed to the client as the request context.
     */
    public void deleteFriend(Activity activity, String id) {
        RequestParams params = new RequestParams();
        params.put("doctorId", EimApplication.getCurrentUser().getDoctorId());
        params.put("friendId", id);
        HttpsUtil.getHttpsClient().get(activity, GlobalVar.SpecialistPlatformServer + "DoctorRoster/relieveFriend", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    if (!TextUtils.isEmpty(s)) {
                        BaseModel responde = new Gson().fromJson(s, BaseModel.class);
                        if (responde != null) {
                            // A code of "0" counts as success. Any other code goes to the view
                            // with the server message. A body that Gson parses to null is reported
                            // as "5000" with an empty message, and an empty body reports nothing.
                            if (TextUtils.equals(responde.getCode(), "0")) {
                                getBaseView().onSuccessDelete();
                            } else {
                                getBaseView().onFailure(String.valueOf(responde.getCode()), responde.getMsg());
                            }
                        } else {
                           getBaseView().onFailure("5000", "");
                        }

                    }
                } catch (JsonSyntaxException e) {
                    LogUtil.e(e.getMessage());
                    getBaseView().onFailure("5000", "");
                } catch (Exception e) {
                    // Exceptions from the view callbacks end here and are only
                    // logged.
                    LogUtil.e(e.getMessage());
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                getBaseView().onFailure(String.valueOf(i), throwable != null ? throwable.getMessage() : "");
            }
        });
    }

}
