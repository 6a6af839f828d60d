/*
 * Binds FriendModel rows in a doctor search list: avatar, name, hospital, specialty and an add
 * button whose state depends on whether the person is already a friend. Tapping the enabled button
 * switches the row to an "applied" look. It then stores the item as the button's tag and passes
 * the button to the listener given through setOnAddFriendClickListener.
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

public class AddFriendAdapter extends BaseQuickAdapter<FriendModel, BaseViewHolder> {

    /**
     * Receives the add button with its FriendModel in the tag. While this is null, taps do nothing
     * and the button keeps its add look.
     */
    private View.OnClickListener mOnAddFriendClickListener;

    public void setOnAddFriendClickListener(View.OnClickListener listener) {
        mOnAddFriendClickListener = listener;
    }

    public AddFriendAdapter(List<FriendModel> data) {
        super(R.layout.item_add_friend, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FriendModel item) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_avatar);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_good = (TextView) holder.getView(R.id.tv_good_at);
        TextView tv_where = (TextView) holder.getView(R.id.tv_his_ke);
        tv_where.setText(item.getHospitalName());
        GlideUtils.loadCircleImage(imageView, item.getRealHeadAddress());
        tv_good.setText("擅长：" + item.getExpertIn());
        tv_name.setText(item.getDocName());

        TextView tv_add = holder.getView(R.id.tv_add_friend);
        // Only an isFriend value of "1" counts as already a friend. Null, empty or any other value
        // shows the add button.
        if (!TextUtils.isEmpty(item.getIsFriend()) && item.getIsFriend().equals("1")) {
            tv_add.setText("已是好友");
            tv_add.setBackgroundResource(R.color.trans);
            tv_add.setTextColor(mContext.getResources().getColor(R.color.blacktext1));
            // A disabled view delivers no clicks, so a listener left on a recycled view from an
            // earlier binding does not fire.
            tv_add.setEnabled(false);
        } else {
            tv_add.setText("+加好友");
            tv_add.setBackgroundResource(R.drawable.corner_view);
            tv_add.setTextColor(mContext.getResources().getColor(R.color.bluetext3));
            tv_add.setEnabled(true);
            tv_add.setOnClickListener(v -> {
                if (null != mOnAddFriendClickListener) {
                    // The applied look lives only on the view and the model is not changed here.
                    // Binding the row again draws it from isFriend.
                    tv_add.setText("已申请");
                    tv_add.setBackgroundResource(R.color.trans);
                    tv_add.setTextColor(mContext.getResources().getColor(R.color.blacktext1));
                    tv_add.setEnabled(false);
                    // The tag is set before the listener runs so that the listener can tell which
                    // item was tapped.
                    tv_add.setTag(item);
                    mOnAddFriendClickListener.onClick(tv_add);
                }
            });
        }
    }
}
