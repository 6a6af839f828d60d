package com.dratemex.mvp.plugin.contact.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.ContactInterface;
import com.dratemex.mvp.R;
import com.dratemex.utils.GlideUtils;

import java.util.List;

/**
 * Phone-book matches: a letter header per section; each contact row carries its ContactModel as
 * tag, and an "add" button for those who are not friends yet.
 */
public class ContactLocalPluginAdapter extends BaseSectionQuickAdapter<ContactInterface, BaseViewHolder> {
    private AddFriendSearchPluginAdapter.OnClickListener addFriendListener;
    private View.OnClickListener onClickListener;

    public ContactLocalPluginAdapter(List<ContactInterface> data) {
        super(R.layout.item_contact_local_plugin, R.layout.item_contact_header_plugin, data);
    }

    public void setAddFiendListener(AddFriendSearchPluginAdapter.OnClickListener listener) {
        this.addFriendListener = listener;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ContactInterface item) {
        helper.setText(R.id.tv_header, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactInterface item) {
        helper.setText(R.id.tv_name, item.getName());
        GlideUtils.loadContactImage(item.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar));
        helper.itemView.setTag(item.t);
        helper.itemView.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
        });
        View add = helper.getView(R.id.tv_add);
        boolean friend = item.t != null && item.t.isFriend();
        add.setVisibility(friend ? View.GONE : View.VISIBLE);
        add.setTag(item.t);
        add.setOnClickListener(v -> {
            if (addFriendListener != null) {
                addFriendListener.onClick(v);
            }
        });
    }
}
