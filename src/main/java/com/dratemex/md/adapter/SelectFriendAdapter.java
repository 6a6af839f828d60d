/*
 * BaseQuickAdapter that fills item_select_friend rows from FriendModel entries. Each row gets a
 * round avatar loaded with GlideUtils, an expertise line rendered from HTML, and a display name.
 * The library calls convert once for each item it binds.
 */
package com.dratemex.md.adapter;

import android.text.Html;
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

public class SelectFriendAdapter extends BaseQuickAdapter<FriendModel, BaseViewHolder> {
    private View.OnClickListener mOnAddFriendClickListener;

    public void setOnAddFriendClickListener(View.OnClickListener mOnAddFriendClickListener) {
        this.mOnAddFriendClickListener = mOnAddFriendClickListener;
    }

    public SelectFriendAdapter(List<FriendModel> data) {
        super(R.layout.item_select_friend, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FriendModel item) {
        ImageView ivAvatar = (ImageView) holder.getView(R.id.iv_avatar);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvHis = (TextView) holder.getView(R.id.tv_his_ke);
        GlideUtils.loadRoundImage(ivAvatar, item.getRealHeadAddress());
        String expertIn = item.getExpertIn();
        // A null expertIn gives empty text; otherwise the markup is parsed into styled text, not
        // shown as raw tags.
        tvHis.setText(expertIn == null ? ""
                : Html.fromHtml(expertIn));
        String docName = item.getDocName();
        // Prefers the doc name and falls back to getName when it is null or empty; for example,
        // docName "" with name "A" shows "A".
        tvName.setText(TextUtils.isEmpty(docName) ? item.getName() : docName);
    }
}
