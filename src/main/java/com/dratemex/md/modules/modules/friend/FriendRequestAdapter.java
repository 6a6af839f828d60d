/*
 * Binds incoming friend requests: avatar, requester name, a greeting line built from that name,
 * and a button. The button reads 同意 while the request is pending and 已同意 otherwise. Tapping the
 * button tags it with its FriendModel and passes it to the listener, which does the accepting.
 */
package com.dratemex.md.modules.modules.friend;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.FriendModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.GlideUtils;

import java.util.List;

public class FriendRequestAdapter extends BaseQuickAdapter<FriendModel, BaseViewHolder> {

    private View.OnClickListener mOnAddFriendClickListener;

    public void setOnAddFriendClickListener(View.OnClickListener listener) {
        mOnAddFriendClickListener = listener;
    }

    public FriendRequestAdapter(List<FriendModel> data) {
        super(R.layout.friendrequestitem, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FriendModel item) {
        ImageView imageView = holder.getView(R.id.iv_head);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_comm = holder.getView(R.id.tv_comments);
        GlideUtils.loadCircleImage(imageView, item.getRealFriendHeadAddress());
        tv_name.setText(item.getFriendName());
        tv_comm.setText("我是"+item.getFriendName());

        TextView tv_add = holder.getView(R.id.tv_add);
        // Only a recv value of "0" counts as pending. Null, empty or any other value shows the
        // accepted, disabled state.
        if (!TextUtils.isEmpty(item.getRecv()) && item.getRecv().equals("0")) {
            tv_add.setText("同意");
            tv_add.setBackgroundResource(com.dratemex.mvp.R.drawable.selector_gray_white);
            tv_add.setEnabled(true);
        } else {
            tv_add.setText("已同意");
            tv_add.setBackgroundResource(R.color.white);
            tv_add.setEnabled(false);
        }
        // The listener is set in both branches, but a disabled button delivers no clicks, so only
        // pending rows reach mOnAddFriendClickListener. The button text is not changed on tap, so
        // the pending look stays until the row is bound again with a new recv value.
        tv_add.setOnClickListener(v -> {
            if (null != mOnAddFriendClickListener) {
                tv_add.setTag(item);
                mOnAddFriendClickListener.onClick(tv_add);
            }
        });
    }
}
