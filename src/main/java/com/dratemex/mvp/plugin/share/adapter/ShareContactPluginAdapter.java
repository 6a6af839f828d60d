package com.dratemex.mvp.plugin.share.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.GroupModel;
import com.dratemex.mvp.R;
import com.dratemex.utils.GlideUtils;

/**
 * Group chats to share to: group head image and name.
 */
public class ShareContactPluginAdapter extends BaseQuickAdapter<GroupModel, BaseViewHolder> {

    public ShareContactPluginAdapter() {
        super(R.layout.item_contact_plugin, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupModel item) {
        helper.setText(R.id.tv_name, item.getGroupName());
        GlideUtils.loadContactImage(item.getGroupHeadImg(), (ImageView) helper.getView(R.id.iv_avatar));
    }
}
