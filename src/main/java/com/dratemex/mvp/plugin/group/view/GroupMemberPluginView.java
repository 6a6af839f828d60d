package com.dratemex.mvp.plugin.group.view;

import com.dratemex.base.IBaseView;
import com.dratemex.model.GroupInfo;

public interface GroupMemberPluginView extends IBaseView {
    void onSuccessGroupInfo(GroupInfo data);

    void onSuccessQuitGroup();
}
