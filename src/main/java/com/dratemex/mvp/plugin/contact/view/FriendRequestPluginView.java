package com.dratemex.mvp.plugin.contact.view;

import com.dratemex.base.IBaseView;
import com.dratemex.model.FriendModel;

import java.util.List;

public interface FriendRequestPluginView extends IBaseView {
    void onSuccessInviteList(List<FriendModel> friendModelList);

    /**
     * A friend request was accepted.
     *
     * @param friendId   the accepting user's id (whose invite list is reloaded)
     * @param friendName the new friend's IM id, who is greeted
     */
    void onHandleAcceptFriend(String friendId, String friendName);
}
