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
 * Search results: doctor name, hospital and an "add" button that carries the FriendModel as its tag.
 */
public class AddFriendSearchPluginAdapter extends BaseQuickAdapter<FriendModel, BaseViewHolder> {

    /** Click on an "add" button; returns whether the click was handled. */
    public interface OnClickListener {
        boolean onClick(View v);
    }

    private OnClickListener onAddFriendClickListener;

    public AddFriendSearchPluginAdapter(List<FriendModel> data) {
        super(R.layout.item_add_friend_plugin, data);
    }

    public void setOnAddFriendClickListener(OnClickListener listener) {
        this.onAddFriendClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendModel item) {
        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getDocName()) ? item.getName() : item.getDocName());
        helper.setText(R.id.tv_hospital, item.getHospitalName());
        GlideUtils.loadContactImage(item.getRealHeadAddress(), (ImageView) helper.getView(R.id.iv_avatar));
        View add = helper.getView(R.id.tv_add);
        boolean isFriend = TextUtils.equals("1", item.getIsFriend());
        add.setEnabled(!isFriend);
        helper.setText(R.id.tv_add, isFriend ? "已添加" : "添加");
        add.setTag(item);
        add.setOnClickListener(v -> {
            if (onAddFriendClickListener != null) {
                onAddFriendClickListener.onClick(v);
            }
        });
    }
}
