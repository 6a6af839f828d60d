/*
 * Fetches the contact list and removes friends for the contact screen, reporting results to the
 * view given at construction. The list request goes through CommonInterface with a typed callback.
 * Friend removal builds its own HTTP GET to the specialist-platform server and parses the JSON
 * reply with Gson. Both paths end in view callbacks, so the view must stay attached until the
 * replies arrive.
 */
package com.dratemex.md.modules.contact.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.modules.contact.view.ContactView;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.HttpsUtil;
import com.dratemex.model.ContactInterface;
import com.dratemex.model.ContactModel;
import com.dratemex.mvp.plugin.contact.presenter.ContactPluginPresenter;
import com.dratemex.mvp.plugin.contact.view.ContactPluginView;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;

import java.util.List;

import org.apache.http.Header;
import org.xutils.common.util.LogUtil;

public class ContactPresenter extends ContactPluginPresenter {

    public ContactPresenter(ContactView baseView) {
        super(baseView);
    }

    @Override
    public void getContactList(String key, String sassId) {
        // A null or empty key or sassId is sent as an empty string, so the request never carries a
        // null parameter.
        CommonInterface.requestAllContactList(TextUtils.isEmpty(key) ? "" : key, TextUtils.isEmpty(sassId) ? "" : sassId, new AppResultCallback<ContactInterface>(ContactInterface.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<ContactInterface>> baseModel) {
                // isOne() decides success: on success the rows go to onSuccessAllList, otherwise
                // the server code and message go to onFailure.
                if (baseModel.isOne()) {
                    // Checking the view here skips the update if the view was detached before the
                    // reply arrived.
                    if (getBaseView() != null) {
                        getBaseView().onSuccessAllList(baseModel.getRows());
                    }
                } else {
                    getBaseView().onFailure(String.valueOf(baseModel.getCode()), baseModel.getMsg());
                }
            }
        });
    }

    @Override
    public void getContactList() {
        getContactList("", "");
    }

    @Override
    public void deleteFriend(Activity activity, final ContactModel contactModel) {
        RequestParams requestParams = new RequestParams();
        // The current user's doctorId and the contact's targetId together identify the friendship
        // to end on the server.
        requestParams.put("doctorId", EimApplication.getCurrentUser().getDoctorId());
        requestParams.put("friendId", contactModel.getTargetId());
        HttpsUtil.getHttpsClient().get(activity, GlobalVar.SpecialistPlatformServer + "DoctorRoster/relieveFriend", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    if (!TextUtils.isEmpty(s)) {
                        // The reply is parsed into a raw BaseModel only to read its code and
                        // message.
                        BaseModel baseModel = new Gson().fromJson(s, BaseModel.class);
                        if (baseModel != null) {
                            // Only code "0" counts as success; the same ContactModel that was
                            // passed in is handed back so the view can drop that entry.
                            if (TextUtils.equals(baseModel.getCode(), "0")) {
                                // 删除联系人成功
                                getBaseView().onDeleteFriendSuccess(contactModel);
                            } else {
                                getBaseView().onFailure(String.valueOf(baseModel.getCode()), baseModel.getMsg());
                            }
                        } else {
                            getBaseView().onFailure("5000", "");
                        }
                    }
                } catch (Exception ex) {
                    // Any parsing or callback exception is logged and reported to the view as a
                    // failure.
                    LogUtil.e(ex.getMessage());
                    getBaseView().onFailure("5000", ex.getMessage());
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                getBaseView().onFailure(String.valueOf(i), s);
            }
        });
    }


}
