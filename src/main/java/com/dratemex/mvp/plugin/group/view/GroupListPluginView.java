package com.dratemex.mvp.plugin.group.view;

import com.dratemex.base.IBaseView;
import com.dratemex.model.GroupDivideModel;
import com.dratemex.model.GroupModel;

import java.util.List;

public interface GroupListPluginView extends IBaseView {
    void onSuccessInGroupList(List<GroupModel> list);

    void onSuccessInGroupListNew(List<GroupDivideModel> models);
}
