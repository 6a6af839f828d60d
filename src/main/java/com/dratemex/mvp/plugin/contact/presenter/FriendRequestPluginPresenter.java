package com.dratemex.mvp.plugin.contact.presenter;

import com.dratemex.base.BasePresenter;
import com.dratemex.model.FriendModel;
import com.dratemex.mvp.plugin.contact.view.FriendRequestPluginView;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;

import java.util.List;

/**
 * Lists the friend requests sent to the user and accepts them.
 */
public class FriendRequestPluginPresenter extends BasePresenter<FriendRequestPluginView> {

    public FriendRequestPluginPresenter(FriendRequestPluginView baseView) {
        super(baseView);
    }

    public void getInviteList(String doctorId) {
        CommonInterface.requestInviteFriend(doctorId, new AppResultCallback<FriendModel>(FriendModel.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<FriendModel>> resp) {
                if (resp.isOne()) {
                    getBaseView().onSuccessInviteList(resp.getData());
                } else {
                    getBaseView().onFailure(String.valueOf(resp.getCode()), resp.getMsg());
                }
            }

            @Override
            public void onRespFailure(String code, String msg) {
                getBaseView().onFailure(code, msg);
            }
        });
    }

    public void acceptFriend(final String doctorId, final String friendId) {
        CommonInterface.requestAcceptFriend(doctorId, friendId, new AppResultCallback<Object>(Object.class) {
            @Override
            public void onRespObjSuccess(BaseModel<Object> resp) {
                if (resp.isOne()) {
                    getBaseView().onHandleAcceptFriend(doctorId, friendId);
                } else {
                    getBaseView().onFailure(String.valueOf(resp.getCode()), resp.getMsg());
                }
            }
        });
    }
}
