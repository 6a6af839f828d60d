/*
 * Manages group membership: adds or removes doctors by id and builds the list of contacts who can
 * still be added. Results go to SelectGroupMemberPluginView, and success requires code "1" or
 * isOne().
 */
package com.dratemex.mvp.plugin.group.presenter;

import android.text.TextUtils;

import com.dratemex.base.BasePresenter;
import com.dratemex.model.ContactModel;
import com.dratemex.model.GroupMemberInfo;
import com.dratemex.mvp.plugin.group.view.SelectGroupMemberPluginView;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class SelectGroupMemberPluginPresenter extends BasePresenter<SelectGroupMemberPluginView> {

    public SelectGroupMemberPluginPresenter(SelectGroupMemberPluginView view) {
        super(view);
    }

    public void addGroupMember(List<String> doctorIds, String groupId, String userId) {
        // Transport failures go to onFailure; a reply with a code other than "1" produces no view
        // call at all.
        CommonInterface.addGroupMembers(doctorIds, groupId, userId, new AppResultCallback<String>(String.class) {
            @Override
            public void onRespFailure(String code, String msg) {
                getBaseView().onFailure(String.valueOf(code), msg);
            }

            @Override
            public void onRespObjSuccess(BaseModel<String> response) {
                super.onRespObjSuccess(response);
                if (TextUtils.equals(response.getCode(), "1")) {
                    getBaseView().onSuccessAddMember();
                }
            }
        });
    }

    public void reduceGroupMembers(List<String> doctorIds, String groupId, String userId) {
        CommonInterface.reduceGroupMembers(doctorIds, groupId, userId, new AppResultCallback<String>(String.class) {
            @Override
            public void onRespFailure(String code, String msg) {
                getBaseView().onFailure(String.valueOf(code), msg);
            }

            @Override
            public void onRespObjSuccess(BaseModel<String> response) {
                super.onRespObjSuccess(response);
                if (TextUtils.equals(response.getCode(), "1")) {
                    getBaseView().onSuccessReduceMember();
                } else {
                    // Unlike adding, removal reports codes other than "1" through onFailure.
                    getBaseView().onFailure(String.valueOf(response.getCode()), response.getMsg());
                }
            }
        });
    }

    /**
     * oldMembers must not be null. It is only read inside the callback, so changes the caller
     * makes to that same list before the reply arrives are seen.
     */
    public void getDoctorList(String userId, List<GroupMemberInfo> oldMembers) {
        CommonInterface.requestContactList3(userId, "", new AppResultCallback<ContactModel>(ContactModel.class,false) {
            @Override
            public void onRespListSuccess(BaseModel<List<ContactModel>> r) {
                if (r.isOne()) {
                    // Keeps each contact whose friend id matches no existing member's doctor id.
                    // For example, contacts A, B and C with member B give A and C, in contact
                    // order. Each contact scans all members, so the cost grows with contacts times
                    // members.
                    List<GroupMemberInfo> list = new ArrayList<>();
                    // 去重
                    for (int i = 0; i < r.getData().size(); i++) {
                        boolean isAdd = true;
                        ContactModel allContacts = r.getData().get(i);
                        for (int j = 0; j < oldMembers.size(); j++) {
                            GroupMemberInfo oldMember = oldMembers.get(j);
                            if (TextUtils.equals(allContacts.getFriendId(), oldMember.getDoctorId())) {
                                isAdd = false;
                                break;
                            }
                        }

                        if (isAdd) {
                            // Each candidate is built from the contact's avatar, name and friend
                            // id.
                            list.add(new GroupMemberInfo(allContacts.getRealAvatar(), allContacts.getFriendName(), allContacts.getFriendId()));
                        }
                    }
                    // Only isOne() replies reach onSuccessDoctorList; an empty contact list gives an empty
                    // candidate list.
                    getBaseView().onSuccessDoctorList(list);
                }
            }

            @Override
            public void onRespFailure(String code, String msg) {
                getBaseView().onFailure(String.valueOf(code), msg);
            }
        });
    }
}
