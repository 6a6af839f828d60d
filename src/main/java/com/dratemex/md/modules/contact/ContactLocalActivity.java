/*
 * Phone-contact matching screen built on ContactLocalPluginActivity. It shows the user's phone
 * number, filters the app phone book by a search key through the presenter, and lets a verified
 * doctor add a matched contact. The first-match flag is stored per doctor id in Hawk: a missing or
 * 0 value counts as first, and putMatchContactNotFirst writes 1. Tapping a contact opens the
 * doctor detail page, or the add-friend page if the contact is not yet a friend.
 */
package com.dratemex.md.modules.contact;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.modules.doctor.DoctorDetailActivity;
import com.dratemex.model.ContactModel;
import com.dratemex.mvp.plugin.contact.ContactLocalPluginActivity;
import com.dratemex.utils.UtilTips;
import com.orhanobut.hawk.Hawk;

public class ContactLocalActivity extends ContactLocalPluginActivity {
    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        super.initViewAndData(savedInstanceState);
        tv_phone_number.setText("你的手机号：" + EimApplication.getCurrentUser().getPhoneNo());
    }

    @Override
    protected void handlePermissionContact(String searchKey) {
        mPresenter.requestAppPhoneBookFilter("", searchKey);
    }

    @Override
    public boolean onClick(View view) {
        ContactModel model = (ContactModel) view.getTag();
        // Only a ValDoc of "2" counts as verified. The return value tells the caller whether the
        // add request was sent.
        if (TextUtils.equals("2", EimApplication.getCurrentUser().getValDoc())) //审核通过
        {
            //添加百灵医生
            mPresenter.addBaiLingDoctor(EimApplication.getCurrentUser().getDoctorId(), model.getFriendId());
            return true;
        } else {
            UtilTips.showTips("您的账号还未审核通过，请通过后再使用此功能");
        }
        return false;
    }

    @Override
    protected boolean isFirstMatch() {
        return Hawk.get(EimApplication.getCurrentUser().getDoctorId() + "_is_first_match_contact", 0) == 0;
    }

    @Override
    protected void putMatchContactNotFirst() {
        Hawk.put(EimApplication.getCurrentUser().getDoctorId() + "_is_first_match_contact", 1);
    }

    @Override
    protected void onClickDoctorDetail(ContactModel model) {
        if (model.isFriend()) {
            DoctorDetailActivity.open(this, model.getFriendId(), model.getFriendName(), EimApplication.getCurrentUser().getDoctorId(), model.getEnableDel());
        } else {
            DoctorDetailActivity.openAddFriend(this, model.getFriendId());
        }
    }
}
