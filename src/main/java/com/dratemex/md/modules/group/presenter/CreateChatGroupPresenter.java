/*
 * Fills in the base presenter's group-creation lookups: friends are fetched with an empty
 * argument, and hospitals and groups with the logged-in doctor's id.
 */
package com.dratemex.md.modules.group.presenter;

import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.modules.group.view.CreateChatGroupView;
import com.dratemex.mvp.plugin.group.presenter.CreateChatGroupPluginPresenter;

public class CreateChatGroupPresenter extends CreateChatGroupPluginPresenter {
    public CreateChatGroupPresenter(CreateChatGroupView v) {
        super(v);
    }

    @Override
    public void getDocInfo() {
        getFriendsToGroup("");
    }

    @Override
    public void getHospitalAndGroup() {
        getHospitalAndGroup(EimApplication.getCurrentUser().getDoctorId());
    }
}
