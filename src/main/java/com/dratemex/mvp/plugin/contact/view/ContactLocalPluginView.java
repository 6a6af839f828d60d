package com.dratemex.mvp.plugin.contact.view;

import com.dratemex.base.IBaseView;
import com.dratemex.model.ContactInterface;

import java.util.List;

public interface ContactLocalPluginView extends IBaseView {
    void onSuccessMatchContact(List<ContactInterface> contactInterfaceList);

    void onSuccessAddDoctor(String info);

    void onFailureAddDoctor(String info);
}
