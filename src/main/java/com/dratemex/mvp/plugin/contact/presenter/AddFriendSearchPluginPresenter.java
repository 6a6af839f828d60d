package com.dratemex.mvp.plugin.contact.presenter;

import com.dratemex.base.BasePresenter;
import com.dratemex.model.FriendModel;
import com.dratemex.mvp.plugin.contact.view.AddFriendSearchPluginView;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;

import java.util.List;

/**
 * Searches doctors by keyword and sends friend requests.
 */
public class AddFriendSearchPluginPresenter extends BasePresenter<AddFriendSearchPluginView> {

    public AddFriendSearchPluginPresenter(AddFriendSearchPluginView baseView) {
        super(baseView);
    }

    public void searchBaiLingDoctor(String userId, String keyword) {
        CommonInterface.requestSearchDoctor(userId, keyword, new AppResultCallback<FriendModel>(FriendModel.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<FriendModel>> resp) {
                if (resp.isOne()) {
                    getBaseView().onSuccessSearchDoctor(resp.getData());
                } else {
                    getBaseView().onFailure(String.valueOf(resp.getCode()), resp.getMsg());
                }
            }
        });
    }

    public void addBaiLingDoctor(String userId, String doctorId) {
        AddFriendRequest.send(userId, doctorId, getBaseView()::onSuccessAddDoctor, getBaseView()::onFailureAddDoctor);
    }

    /** The friend request both search screens send. */
    static class AddFriendRequest {
        interface Reply {
            void on(String info);
        }

        static void send(String userId, String doctorId, Reply ok, Reply fail) {
            CommonInterface.requestAddDoctor(userId, doctorId, new AppResultCallback<Object>(Object.class) {
                @Override
                public void onRespObjSuccess(BaseModel<Object> resp) {
                    if (resp.isOne()) {
                        ok.on(resp.getMsg());
                    } else {
                        fail.on(resp.getMsg());
                    }
                }

                @Override
                public void onRespFailure(String code, String msg) {
                    fail.on(msg);
                }
            });
        }
    }
}
