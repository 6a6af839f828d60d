package com.dratemex.mvp.plugin.contact.view;

import com.dratemex.base.IBaseView;
import com.dratemex.model.ContactInterface;
import com.dratemex.model.ContactModel;

import java.util.List;

public interface ContactPluginView extends IBaseView {
    void onSuccessList(List<ContactModel> contactModelList);

    void onSuccessAllList(List<ContactInterface> contactInterfaceList);

    void onDeleteFriendSuccess(ContactModel contactModel);
}
