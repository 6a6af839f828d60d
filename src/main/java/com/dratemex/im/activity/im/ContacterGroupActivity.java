/*
 * Group-list fragment that asks its presenter for the signed-in user's groups by doctor id. Its
 * create action opens CreateChatGroupActivity for result with request code 1.
 */
package com.dratemex.im.activity.im;

import android.content.Intent;

import com.dratemex.im.activity.EimApplication;
import com.dratemex.mvp.plugin.group.frag.GroupListPluginFragment;
import com.dratemex.mvp.plugin.group.presenter.GroupListPluginPresenter;

public class ContacterGroupActivity extends GroupListPluginFragment<GroupListPluginPresenter> {

    @Override
    public void getGroups() {
        mPresenter.getGroupListNew(EimApplication.getCurrentUser().getDoctorId());
    }

    @Override
    protected void onClickCreateView() {
        startActivityForResult(new Intent(getActivity(), CreateChatGroupActivity.class), REQUEST_CODE_CREATE_GOUP);
    }
}
