package com.dratemex.mvp.plugin.contact.view;

import com.dratemex.base.IBaseView;
import com.dratemex.model.FriendModel;

import java.util.List;

public interface AddFriendSearchPluginView extends IBaseView {
    void onSuccessSearchDoctor(List<FriendModel> friendModelList);

    void onSuccessAddDoctor(String info);

    void onFailureAddDoctor(String info);
}
