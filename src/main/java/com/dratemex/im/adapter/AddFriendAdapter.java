package com.dratemex.im.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.im.model.FriendModel;
import com.dratemex.mvp.R;
import com.dratemex.utils.GlideUtils;

import java.util.List;

/**
 * Doctors found by the one-doctor search: avatar, name and hospital.
 */
public class AddFriendAdapter extends BaseQuickAdapter<FriendModel, BaseViewHolder> {

    public AddFriendAdapter(List<FriendModel> data) {
        super(R.layout.item_add_friend_plugin, data);
    }

    public void clear() {
        getData().clear();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendModel item) {
        helper.setText(R.id.tv_name, item.getDocName());
        helper.setText(R.id.tv_hospital, item.getHospitalName());
        helper.setGone(R.id.tv_add, false);
        GlideUtils.loadContactImage(item.getHeadAddress(), (ImageView) helper.getView(R.id.iv_avatar));
    }
}
