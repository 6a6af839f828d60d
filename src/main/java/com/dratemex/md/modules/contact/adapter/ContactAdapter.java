/*
 * Binds rows for a sectioned contact list: header rows get their section label, and ordinary rows
 * get a name and an avatar. The three fixed entries named "新的朋友", "群组" and "电话簿" show bundled
 * icons. Every other contact loads its avatar from its own image source through GlideUtils.
 */
package com.dratemex.md.modules.contact.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.ContactInterface;
import com.dratemex.mvp.plugin.contact.adapter.ContactPluginAdapter;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.GlideUtils;

import java.util.List;

public class ContactAdapter extends ContactPluginAdapter {

    public ContactAdapter(List<ContactInterface> data) {
        super(data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ContactInterface item) {
        helper.setText(R.id.tv_header, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactInterface item) {
        String name = item.getName();
        helper.setText(R.id.tv_name, name);
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        // Clearing the drawable first stops a recycled view from briefly showing the previous
        // row's avatar while the new image loads.
        ivAvatar.setImageDrawable(null);
        // Matching is by exact display text, so renaming one of these entries sends it to the
        // remote-avatar branch.
        if (TextUtils.equals("新的朋友", name)) {
            GlideUtils.loadImageView(ivAvatar, R.drawable.ic_main_contact_newfriend);
        } else if (TextUtils.equals("群组", name)) {
            GlideUtils.loadImageView(ivAvatar, R.drawable.ic_main_contact_group);
        } else if (TextUtils.equals("电话簿", name)) {
            GlideUtils.loadImageView(ivAvatar, R.drawable.ic_main_contact_contact);
        } else {
            GlideUtils.loadContactImage(item.getAvatar(), ivAvatar);
        }
    }
}
