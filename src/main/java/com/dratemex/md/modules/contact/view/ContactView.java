/*
 * Contact-screen view contract that restates the plugin view's list-loaded and friend-deleted
 * callbacks, which ContactPresenter calls with its results.
 */
package com.dratemex.md.modules.contact.view;

import com.dratemex.model.ContactModel;
import com.dratemex.mvp.plugin.contact.view.ContactPluginView;

import java.util.List;

public interface ContactView extends ContactPluginView {
    @Override
    void onSuccessList(List<ContactModel> contactModelList);

    @Override
    void onDeleteFriendSuccess(ContactModel contactModel);
}
