package com.dratemex.mvp.plugin.contact.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.dratemex.base.BasePresenter;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.model.ContactInterface;
import com.dratemex.model.ContactModel;
import com.dratemex.mvp.plugin.contact.view.ContactPluginView;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;

import java.util.List;

/**
 * Loads the address book (sections A-Z), ends friendships and finds where a letter's section starts.
 */
public class ContactPluginPresenter extends BasePresenter<ContactPluginView> {

    public ContactPluginPresenter(ContactPluginView baseView) {
        super(baseView);
    }

    public void getContactList() {
        getContactList("", "");
    }

    /**
     * @param key    name filter, empty for all
     * @param sassId unused by this base
     */
    public void getContactList(String key, String sassId) {
        String doctorId = EimApplication.getCurrentUser() == null ? "" : EimApplication.getCurrentUser().getDoctorId();
        CommonInterface.requestAllContactList(doctorId, key == null ? "" : key, new AppResultCallback<ContactInterface>(ContactInterface.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<ContactInterface>> baseModel) {
                if (getBaseView() == null) {
                    return;
                }
                if (baseModel.isOne()) {
                    getBaseView().onSuccessAllList(baseModel.getRows());
                } else {
                    getBaseView().onFailure(String.valueOf(baseModel.getCode()), baseModel.getMsg());
                }
            }
        });
    }

    /**
     * Ends the friendship with the contact (its target id), then reports onDeleteFriendSuccess.
     */
    public void deleteFriend(Activity activity, final ContactModel contactModel) {
        String doctorId = EimApplication.getCurrentUser() == null ? "" : EimApplication.getCurrentUser().getDoctorId();
        CommonInterface.requestRelieveFriend(doctorId, contactModel.getTargetId(), new AppResultCallback<Object>(Object.class) {
            @Override
            public void onRespObjSuccess(BaseModel<Object> resp) {
                if (resp.isOne()) {
                    getBaseView().onDeleteFriendSuccess(contactModel);
                } else {
                    getBaseView().onFailure(String.valueOf(resp.getCode()), resp.getMsg());
                }
            }
        });
    }

    /**
     * Position of the section header for the letter, or -1 when there is none.
     */
    public int findLetterFirstPosition(String letter, List<ContactInterface> data) {
        if (data == null || TextUtils.isEmpty(letter)) {
            return -1;
        }
        for (int i = 0; i < data.size(); i++) {
            ContactInterface item = data.get(i);
            if (item != null && item.isHeader && TextUtils.equals(letter, item.header)) {
                return i;
            }
        }
        return -1;
    }
}
