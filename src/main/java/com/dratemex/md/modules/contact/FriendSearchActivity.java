/*
 * Friend search screen that puts focus on the search box each time it becomes visible. It searches
 * the already loaded contact list locally and rejects an empty key with a tip. A tapped result opens
 * the doctor's detail page, as a tap in the contact list does.
 */
package com.dratemex.md.modules.contact;

import android.text.TextUtils;

import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.modules.doctor.DoctorDetailActivity;
import com.dratemex.model.ContactInterface;
import com.dratemex.mvp.plugin.contact.FriendSearchPluginActivity;
import com.dratemex.mvp.plugin.contact.presenter.FriendSearchPluginPresenter;
import com.dratemex.utils.UtilTips;

public class FriendSearchActivity extends FriendSearchPluginActivity {
    @Override
    protected void onStart() {
        super.onStart();
        et_search.requestFocus();
    }

    @Override
    protected void searchContact(String searchKey) {
        // Null or empty keys stop here, so the presenter is never asked to search without a key.
        if (TextUtils.isEmpty(searchKey)) {
            UtilTips.showTips("请输入搜索关键字");
            return;
        }

        // 搜索关键字
        mPresenter.searchLocalContact(mDataList, searchKey);
    }

    @Override
    protected void onClickContact(ContactInterface contact) {
        if (contact == null || contact.isHeader) return;
        DoctorDetailActivity.open(this, contact.t.getFriendRyId(), contact.getName(), EimApplication.getCurrentUser().getDoctorId(), contact.t.getEnableDel());
    }
}
