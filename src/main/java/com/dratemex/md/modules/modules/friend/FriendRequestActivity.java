/*
 * Fills the plugin friend request screen for the current doctor. After the base setup it requests
 * pending invitations, and it accepts a request by id for the current doctor. Failure messages
 * appear as tips.
 */
package com.dratemex.md.modules.modules.friend;

import android.os.Bundle;

import com.dratemex.im.activity.EimApplication;
import com.dratemex.mvp.plugin.contact.FriendRequestPluginActivity;
import com.dratemex.utils.EventUtils;
import com.dratemex.utils.UtilTips;

public class FriendRequestActivity extends FriendRequestPluginActivity {


    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        super.initViewAndData(savedInstanceState);
        mPresenter.getInviteList(EimApplication.getCurrentUser().getDoctorId());
    }

    @Override
    public void acceptFriend(String id) {
        mPresenter.acceptFriend(
                EimApplication.getCurrentUser().getDoctorId(),
                id
        );
    }

    @Override
    public void onFailure(String code, String msg) {
        UtilTips.showTips(msg);
    }


    @Override
    public void onHandleAcceptFriend(String code, String msg) {
        super.onHandleAcceptFriend(code, msg);
        // Posted after the base handling for every result code, so contact lists refresh even when
        // accepting fails.
        EventUtils.postRefreshContact();
    }
}
