package com.dratemex.mvp.plugin.contact.presenter;

import com.dratemex.model.ContactInterface;
import com.dratemex.mvp.plugin.contact.view.ContactLocalPluginView;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;

import java.util.List;

/**
 * Matches the phone's contacts with registered doctors and sends friend requests.
 */
public class ContactLocalPluginPresenter extends com.dratemex.base.BasePresenter<ContactLocalPluginView> {
    private final ContactPluginPresenter letters = new ContactPluginPresenter(null);

    public ContactLocalPluginPresenter(ContactLocalPluginView baseView) {
        super(baseView);
    }

    /**
     * @param doctorId doctor id (the current user's when empty on the server side)
     * @param phones   the phone book as JSON
     */
    public void requestAppPhoneBookFilter(String doctorId, String phones) {
        CommonInterface.requestAddPhoneBookFilter(doctorId, phones, new AppResultCallback<ContactInterface>(ContactInterface.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<ContactInterface>> resp) {
                if (resp.isOne()) {
                    getBaseView().onSuccessMatchContact(resp.getRows());
                } else {
                    getBaseView().onFailure(String.valueOf(resp.getCode()), resp.getMsg());
                }
            }
        });
    }

    public void addBaiLingDoctor(String userId, String doctorId) {
        AddFriendSearchPluginPresenter.AddFriendRequest.send(userId, doctorId, getBaseView()::onSuccessAddDoctor, getBaseView()::onFailureAddDoctor);
    }

    public int findLetterFirstPosition(String letter, List<ContactInterface> data) {
        return letters.findLetterFirstPosition(letter, data);
    }
}
