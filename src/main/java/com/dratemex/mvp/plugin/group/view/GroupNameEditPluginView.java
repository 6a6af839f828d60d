package com.dratemex.mvp.plugin.group.view;

import com.dratemex.base.IBaseView;

public interface GroupNameEditPluginView extends IBaseView {
    void onSuccessGroupName(String groupName);
}
