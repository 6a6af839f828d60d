package com.dratemex.mvp.plugin.contact.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.ContactInterface;
import com.dratemex.mvp.R;
import com.dratemex.utils.GlideUtils;

import java.util.List;

/**
 * Address book list: a letter header per section, then name and avatar per contact.
 */
public class ContactPluginAdapter extends BaseSectionQuickAdapter<ContactInterface, BaseViewHolder> {

    public ContactPluginAdapter(List<ContactInterface> data) {
        super(R.layout.item_contact_plugin, R.layout.item_contact_header_plugin, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ContactInterface item) {
        helper.setText(R.id.tv_header, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactInterface item) {
        helper.setText(R.id.tv_name, item.getName());
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        GlideUtils.loadContactImage(item.getAvatar(), ivAvatar);
    }
}
