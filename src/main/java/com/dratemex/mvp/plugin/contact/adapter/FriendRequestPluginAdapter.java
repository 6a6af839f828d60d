package com.dratemex.mvp.plugin.contact.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.FriendModel;
import com.dratemex.mvp.R;
import com.dratemex.utils.GlideUtils;

import java.util.List;

/**
 * Friend requests: name, hospital and an "accept" button carrying the FriendModel as tag; accepted
 * requests show "已添加" instead.
 */
public class FriendRequestPluginAdapter extends BaseQuickAdapter<FriendModel, BaseViewHolder> {
    private View.OnClickListener onAddFriendClickListener;

    public FriendRequestPluginAdapter(List<FriendModel> data) {
        super(R.layout.item_add_friend_plugin, data);
    }

    public void setOnAddFriendClickListener(View.OnClickListener listener) {
        this.onAddFriendClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendModel item) {
        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getFriendName()) ? item.getName() : item.getFriendName());
        helper.setText(R.id.tv_hospital, item.getHospitalName());
        GlideUtils.loadContactImage(item.getRealFriendHeadAddress(), (ImageView) helper.getView(R.id.iv_avatar));
        View add = helper.getView(R.id.tv_add);
        boolean accepted = TextUtils.equals("1", item.getIsFriend());
        add.setEnabled(!accepted);
        helper.setText(R.id.tv_add, accepted ? "已添加" : "接受");
        add.setTag(item);
        add.setOnClickListener(v -> {
            if (onAddFriendClickListener != null) {
                onAddFriendClickListener.onClick(v);
            }
        });
    }
}
