/*
 * Contact list tab that supplies its own adapter, presenter and tap handling to
 * ContactPluginFragment. Taps are routed by display name: the new-friends row does nothing here,
 * and the group row requires a messaging id before it opens the group chat list. The phone-book
 * row opens a web page built from the HIS API host, and any other contact opens the doctor detail
 * page. The list is reloaded through the presenter on a type 1 CommuniteEvent or on the
 * EVENT_REFRESH_CONTACT action.
 */
package com.dratemex.md.modules.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.activity.MainCharGroupActivtiy;
import com.dratemex.md.eventbus.CommuniteEvent;
import com.dratemex.md.modules.contact.adapter.ContactAdapter;
import com.dratemex.md.modules.contact.presenter.ContactPresenter;
import com.dratemex.md.modules.contact.view.ContactView;
import com.dratemex.md.modules.doctor.DoctorDetailActivity;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.model.ContactInterface;
import com.dratemex.mvp.plugin.contact.ContactPluginFragment;
import com.dratemex.mvp.plugin.contact.adapter.ContactPluginAdapter;
import com.dratemex.utils.UtilTips;

import java.net.URL;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactFragment extends ContactPluginFragment<ContactPresenter> implements ContactView, BaseQuickAdapter.OnItemClickListener {


    @Override
    protected ContactPresenter createPresenter() {
        return new ContactPresenter(this);
    }

    @Override
    public ContactPluginAdapter initContactAdapter() {
        return new ContactAdapter(null);
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        super.initViewAndData(savedInstanceState);
    }

    @Override
    public void onFailure(String code, String message) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ContactInterface contact = getContactAdapter().getItem(position);
        // Null items and section headers are skipped, so the code below can read contact.t safely.
        if (null == contact) return;
        if (contact.isHeader) return;
        // Fixed rows are recognised only by their friend name, so a row whose name changes falls
        // through to the doctor detail branch.
        if (TextUtils.equals("新的朋友", contact.t.getFriendName())) {
            return;
        } else if (TextUtils.equals("群组", contact.t.getFriendName())) {
            if (TextUtils.isEmpty(EimApplication.getCurrentUser().getMessagingId())) {
                UtilTips.showTips("需要绑定手机号");
                return;
            }
            getActivity().startActivity(new Intent(getActivity(), MainCharGroupActivtiy.class));
        } else if (TextUtils.equals("电话簿", contact.t.getFriendName())) {
            URL url = null;
            String string = "";
            try {
                // Strips the path from the API address, keeping scheme, host and port, and appends
                // the phone-book route. Only the last occurrence of the path text is removed.
                // If the URL cannot be parsed, the string stays empty and the web page still opens
                // with it.
                url = new URL(GlobalVar.N_HIS_API_URL);
                String path = url.getPath();
                string = GlobalVar.N_HIS_API_URL.substring(0, GlobalVar.N_HIS_API_URL.lastIndexOf(path)) + "/yixinserver-vue/#/pages/PhoneBook/PhoneBook";
            } catch (Exception e) {
                e.printStackTrace();
            }
            WebViewActivity.open("", string);
        } else {
            DoctorDetailActivity.open(mContext, contact.t.getFriendRyId(), contact.getName(), EimApplication.getCurrentUser().getDoctorId(), contact.t.getEnableDel());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommuniteEvent event) {
        if (event.getType() == CommuniteEvent.REFREDSH) {
            // Reloads with both arguments empty, which is the same call the action-based refresh
            // below makes.
            mPresenter.getContactList("", "");
        }
    }

    @Override
    public void onEventHandle(String action) {
        if (TextUtils.equals(action, "EVENT_REFRESH_CONTACT")) {
            mPresenter.getContactList("", "");
        }
    }

    @Override
    protected void onClickSearch(View v) {
        startActivity(new Intent(mContext, FriendSearchActivity.class));
    }
}
