package com.dratemex.mvp.plugin.group.view;

import com.dratemex.base.IBaseView;
import com.dratemex.model.GroupMemberInfo;

import java.util.List;

public interface SelectGroupMemberPluginView extends IBaseView {
    void onSuccessAddMember();

    void onSuccessReduceMember();

    void onSuccessDoctorList(List<GroupMemberInfo> list);
}
