/*
 * Adapter for a group list that binds each GroupModel to an item_group_list row, filling the row
 * from the group name and loading the group's head image into the avatar view as a rounded image
 * through GlideUtils.
 */
package com.dratemex.mvp.plugin.consult.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.GroupModel;
import com.dratemex.mvp.R;
import com.dratemex.utils.GlideUtils;

import java.util.List;

public class ContactGroupAdapter extends BaseQuickAdapter<GroupModel, BaseViewHolder> {

    public ContactGroupAdapter(List<GroupModel> data) {
        super(R.layout.item_group_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupModel item) {
        helper.setText(R.id.tv_group_name, item.getGroupName());
        GlideUtils.loadRoundImage((ImageView) helper.getView(R.id.iv_group_avatar), item.getGroupHeadImg());
    }
}
