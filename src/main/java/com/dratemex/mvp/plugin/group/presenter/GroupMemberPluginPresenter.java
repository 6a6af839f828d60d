/*
 * Loads group details cache-first and lets a member quit the group. Details cached in Hawk under
 * "HGroupInfoMembers_" plus the group id are shown at once; the server copy then replaces both the
 * cache and the display.
 */
package com.dratemex.mvp.plugin.group.presenter;

import android.text.TextUtils;

import com.dratemex.base.BasePresenter;
import com.dratemex.model.GroupInfo;
import com.dratemex.mvp.plugin.group.view.GroupMemberPluginView;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.orhanobut.hawk.Hawk;

public class GroupMemberPluginPresenter extends BasePresenter<GroupMemberPluginView> {

    public GroupMemberPluginPresenter(GroupMemberPluginView view) {
        super(view);
    }

    public void getGroupInfo(String groupId, String userId) {
        // Same as the three-argument form, with no extra callback.
        getGroupInfo(groupId, userId, null);
    }

    public void getGroupInfo(String groupId, String userId, AppResultCallback callback) {
        // On a cache hit the view gets onSuccessGroupInfo twice: first the cached data, then fresh
        // data if the request returns code "1".
        GroupInfo oldInfo = Hawk.get("HGroupInfoMembers_" + groupId, null);
        if (oldInfo != null) {
            getBaseView().onSuccessGroupInfo(oldInfo);
        }

        CommonInterface.getGroupInfo(groupId, userId, new AppResultCallback<GroupInfo>(GroupInfo.class) {
            @Override
            public void onRespFailure(String code, String msg) {
                if (callback != null) callback.onRespFailure(code,msg);
            }

            @Override
            public void onRespObjSuccess(BaseModel<GroupInfo> response) {
                super.onRespObjSuccess(response);
                try {
                    if (TextUtils.equals(response.getCode(), "1")) {
                        // The cache is written only for code "1", so a failed reply never
                        // overwrites the last good copy.
                        Hawk.put("HGroupInfoMembers_" + groupId, response.getData());
                        getBaseView().onSuccessGroupInfo(response.getData());
                    }
                    // The caller's callback receives the response whatever its code, and its
                    // failure hook receives transport failures.
                    if (callback != null) callback.onRespObjSuccess(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void quitGroup(String id, String userId) {
        CommonInterface.quitGroup(id, userId, new AppResultCallback<String>(String.class) {
            @Override
            public void onRespFailure(String code, String msg) {
                getBaseView().onFailure(code, msg);
            }

            @Override
            public void onRespObjSuccess(BaseModel<String> response) {
                super.onRespObjSuccess(response);
                // Only code "1" counts as having quit; otherwise the server code and message go to
                // onFailure.
                if (TextUtils.equals(response.getCode(), "1")) {
                    getBaseView().onSuccessQuitGroup();
                } else {
                    getBaseView().onFailure(String.valueOf(response.getCode()), response.getMsg());
                }
            }
        });
    }
}
