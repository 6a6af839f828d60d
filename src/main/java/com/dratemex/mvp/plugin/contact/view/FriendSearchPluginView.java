package com.dratemex.mvp.plugin.contact.view;

import com.dratemex.base.IBaseView;
import com.dratemex.model.ContactInterface;

import java.util.List;

public interface FriendSearchPluginView extends IBaseView {
    void onSuccessAllList(List<ContactInterface> contactInterfaceList);

    void onSuccessSearch(List<ContactInterface> result);
}
