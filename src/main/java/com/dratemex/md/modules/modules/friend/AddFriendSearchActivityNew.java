/*
 * Supplies the doctor-specific actions for the plugin friend search screen. Both search and add go
 * through the presenter using the current user's doctor id. Adding is refused with a tip unless
 * getValDoc is "2", and the boolean result reports whether the request was sent.
 */
package com.dratemex.md.modules.modules.friend;

import android.text.TextUtils;

import com.dratemex.im.activity.EimApplication;
import com.dratemex.model.FriendModel;
import com.dratemex.mvp.plugin.contact.AddFriendSearchPluginActivity;
import com.dratemex.mvp.plugin.contact.presenter.AddFriendSearchPluginPresenter;
import com.dratemex.utils.UtilTips;

public class AddFriendSearchActivityNew extends AddFriendSearchPluginActivity<AddFriendSearchPluginPresenter> {


    @Override
    public boolean addFriend(FriendModel item) {
        // TextUtils.equals accepts null, so a missing value also blocks adding.
        if(!TextUtils.equals("2",EimApplication.getCurrentUser().getValDoc())){
            UtilTips.showTips("您的账号还未审核通过，请通过后再使用此功能");
            return false;
        }
        mPresenter.addBaiLingDoctor(EimApplication.getCurrentUser().getDoctorId(), item.getDoctorId());
        return true;
    }

    @Override
    public void searchBailing(String key) {
        mPresenter.searchBaiLingDoctor(EimApplication.getCurrentUser().getDoctorId(), key);
    }
}
