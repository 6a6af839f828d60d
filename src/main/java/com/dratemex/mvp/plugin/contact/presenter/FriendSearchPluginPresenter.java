package com.dratemex.mvp.plugin.contact.presenter;

import android.text.TextUtils;

import com.dratemex.base.BasePresenter;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.model.ContactInterface;
import com.dratemex.mvp.plugin.contact.view.FriendSearchPluginView;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.utils.PinYinUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Loads the address book once and searches it locally by name or pinyin.
 */
public class FriendSearchPluginPresenter extends BasePresenter<FriendSearchPluginView> {

    public FriendSearchPluginPresenter(FriendSearchPluginView baseView) {
        super(baseView);
    }

    public void getContactList() {
        String doctorId = EimApplication.getCurrentUser() == null ? "" : EimApplication.getCurrentUser().getDoctorId();
        CommonInterface.requestAllContactList(doctorId, "", new AppResultCallback<ContactInterface>(ContactInterface.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<ContactInterface>> baseModel) {
                if (baseModel.isOne()) {
                    getBaseView().onSuccessAllList(baseModel.getRows());
                } else {
                    getBaseView().onFailure(String.valueOf(baseModel.getCode()), baseModel.getMsg());
                }
            }
        });
    }

    /** Contacts (not section headers) whose name, or its pinyin, contains the key. */
    public void searchLocalContact(List<ContactInterface> contacts, String key) {
        List<ContactInterface> result = new ArrayList<>();
        String lower = key == null ? "" : key.toLowerCase(Locale.ROOT);
        if (contacts != null && !TextUtils.isEmpty(lower)) {
            for (ContactInterface c : contacts) {
                if (c == null || c.isHeader || c.getName() == null) {
                    continue;
                }
                String name = c.getName();
                if (name.toLowerCase(Locale.ROOT).contains(lower)
                        || PinYinUtil.getChinesePinYin(name).toLowerCase(Locale.ROOT).contains(lower)) {
                    result.add(c);
                }
            }
        }
        getBaseView().onSuccessSearch(result);
    }
}
