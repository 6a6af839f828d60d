package com.dratemex.mvp.plugin.chat.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.GroupMemberInfo;
import com.dratemex.mvp.R;
import com.dratemex.utils.GlideUtils;

import java.util.List;

/**
 * Avatars of the members in the group's running video call.
 */
public class GroupVideoPluginAdapter extends BaseQuickAdapter<GroupMemberInfo, BaseViewHolder> {

    public GroupVideoPluginAdapter(List<GroupMemberInfo> data) {
        super(R.layout.item_search_avatar_plugin, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMemberInfo item) {
        helper.setText(R.id.tv_name, item.getShowName());
        GlideUtils.loadContactImage(item.getHeadImg(), (ImageView) helper.getView(R.id.iv_avatar));
    }
}
