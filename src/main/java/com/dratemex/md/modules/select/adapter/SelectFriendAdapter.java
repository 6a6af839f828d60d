/*
 * Binds doctor entries into the select-friend row. Each row shows the avatar loaded from
 * getRealHeadAddress, the doctor's name and the doctor's expertise. setOnAddFriendClickListener
 * only stores a click listener; convert itself only fills views and sets no listener.
 */
package com.dratemex.md.modules.select.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.FriendModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.GlideUtils;

import java.util.List;

public class SelectFriendAdapter extends BaseQuickAdapter<FriendModel, BaseViewHolder> {
    private View.OnClickListener mOnAddFriendClickListener;

    public void setOnAddFriendClickListener(View.OnClickListener onAddFriendClickListener) {
        mOnAddFriendClickListener = onAddFriendClickListener;
    }

    public SelectFriendAdapter(@Nullable List<FriendModel> data) {
        super(R.layout.item_select_friend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendModel item) {
        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_his_ke = helper.getView(R.id.tv_his_ke);

        GlideUtils.loadImage(item.getRealHeadAddress(), iv_avatar);

        // A null expertise is shown as empty text. A non-null value, including an empty one, is
        // shown as given.
        tv_his_ke.setText(item.getExpertIn() == null ? "" : item.getExpertIn());
        tv_name.setText(item.getDocName());

    }

}
