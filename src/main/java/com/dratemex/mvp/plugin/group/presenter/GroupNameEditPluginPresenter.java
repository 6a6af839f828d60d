/*
 * Renames a group and sets the user's own nickname inside it. Both actions report success through
 * onSuccessGroupName.
 */
package com.dratemex.mvp.plugin.group.presenter;

import android.text.TextUtils;

import com.dratemex.base.BasePresenter;
import com.dratemex.mvp.plugin.group.view.GroupNameEditPluginView;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;

public class GroupNameEditPluginPresenter extends BasePresenter<GroupNameEditPluginView> {

    public GroupNameEditPluginPresenter(GroupNameEditPluginView view) {
        super(view);
    }

    public void updateGroupName(String id, String name, String userName) {
        CommonInterface.updateGroupName(id, name, userName, new AppResultCallback<String>(String.class) {
            @Override
            public void onRespFailure(String code, String msg) {
                getBaseView().onFailure(code, msg);
            }

            @Override
            public void onRespObjSuccess(BaseModel<String> response) {
                super.onRespObjSuccess(response);
                try {
                    if (TextUtils.equals(response.getCode(), "1")) {
                        // The view receives the name that was sent, not a value read back from the
                        // server.
                        getBaseView().onSuccessGroupName(name);
                    } else {
                        getBaseView().onFailure(String.valueOf(response.getCode()), response.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void updateGroupMyName(String id, String name, String userName) {
        CommonInterface.updateGroupNickname(id, name, userName, new AppResultCallback<Object>(Object.class) {
            @Override
            public void onRespObjSuccess(BaseModel<Object> response) {
                // Success here means isOne(). Both methods call the same view hook, so the view
                // cannot tell a group rename from a nickname change. Replies that are not a
                // success do not reach the view.
                if (response.isOne()) {
                    getBaseView().onSuccessGroupName(name);
                }
            }

        });
    }
}
