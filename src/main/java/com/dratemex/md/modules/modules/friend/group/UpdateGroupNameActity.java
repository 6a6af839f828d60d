/*
 * Sends the edited group name through the presenter. It uses the group id read from the "groupId"
 * extra, which ContactGroupActivity puts in the launching intent, together with the current
 * doctor's id.
 */
package com.dratemex.md.modules.modules.friend.group;

import com.dratemex.im.activity.EimApplication;
import com.dratemex.mvp.plugin.group.GroupNameEditPluginActivity;
import com.dratemex.mvp.plugin.group.presenter.GroupNameEditPluginPresenter;

public class UpdateGroupNameActity extends GroupNameEditPluginActivity<GroupNameEditPluginPresenter> {


    @Override
    public void editGroupName(String name) {
        mPresenter.updateGroupName(
                getIntent().getStringExtra("groupId"),
                name,
                EimApplication.getCurrentUser().getDoctorId());
    }
}
