package com.dratemex.mvp.plugin.group.view;

import com.dratemex.base.IBaseView;
import com.dratemex.model.FriendModel;
import com.dratemex.model.GroupModel;
import com.dratemex.model.Hospital_model;

import java.util.List;

public interface CreateChatGroupPluginView extends IBaseView {
    void onSuccessGetFriendsToGroup(List<FriendModel> list);

    void onSuccessHospitalAndGroup(List<Hospital_model> list);

    void onSuccessCreateGroup(GroupModel data);
}
