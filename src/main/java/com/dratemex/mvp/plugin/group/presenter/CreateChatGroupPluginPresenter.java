/*
 * Backs the create-group screen: it fetches contacts and hospital lists for picking members, then
 * submits the new group, passing results to CreateChatGroupPluginView. Each method sends one
 * CommonInterface request and reports back from that request's callback.
 */
package com.dratemex.mvp.plugin.group.presenter;

import android.text.TextUtils;

import com.dratemex.base.BasePresenter;
import com.dratemex.model.FriendModel;
import com.dratemex.model.GroupModel;
import com.dratemex.model.Hospital_model;
import com.dratemex.mvp.plugin.group.view.CreateChatGroupPluginView;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.utils.EventUtils;

import java.util.List;

public class CreateChatGroupPluginPresenter extends BasePresenter<CreateChatGroupPluginView> {

    public CreateChatGroupPluginPresenter(CreateChatGroupPluginView view) {
        super(view);
    }

    public void getDocInfo() {

    }

    public void getHospitalAndGroup() {

    }


    public void getFriendsToGroup(String group) {
        // Success is judged by response.isOne(); any other reply goes to onFailure with the
        // response code and message.
        CommonInterface.requestContactList4(group, "", new AppResultCallback<FriendModel>(FriendModel.class,false) {
            @Override
            public void onRespListSuccess(BaseModel<List<FriendModel>> response) {
                if (response.isOne()) {
                    getBaseView().onSuccessGetFriendsToGroup(response.getData());
                } else {
                    getBaseView().onFailure(String.valueOf(response.getCode()), response.getMsg());
                }
            }
        });
    }

    public void getHospitalAndGroup(String userName) {
        CommonInterface.requestContactList5(userName, new AppResultCallback<Hospital_model>(Hospital_model.class,false) {

            @Override
            public void onRespListSuccess(BaseModel<List<Hospital_model>> response) {
                // The data is forwarded without checking the response code, so the view must
                // handle an empty or null list.
                getBaseView().onSuccessHospitalAndGroup(response.getData());
            }
        });
    }

    public void createGroup(String str) {
        CommonInterface.createGroup(str, new AppResultCallback<GroupModel>(GroupModel.class) {
            @Override
            public void onRespObjSuccess(BaseModel<GroupModel> response) {
                if (response != null) {
                    // The group-list refresh is posted for every non-null response, before the
                    // code is checked, so open group lists reload even when creation was rejected.
                    EventUtils.refreshGroupList();
                    // Only code "1" counts as created. A null response is reported as code "2"
                    // with an empty message.
                    if (TextUtils.equals(response.getCode(), "1")) {
                        getBaseView().onSuccessCreateGroup(response.getData());
                    } else {
                        getBaseView().onFailure(String.valueOf(response.getCode()), response.getMsg());
                    }
                } else {
                    getBaseView().onFailure("2", "");
                }
            }

            @Override
            public void onRespFailure(String code, String msg) {
                getBaseView().onFailure(code, msg);
            }
        });
    }
}
