/*
 * Binds consult option items into a shared description row. Each row shows the option name as both
 * title and subtitle, and loads the item's icon resource with the institution drawable as the
 * fallback.
 */
package com.dratemex.md.modules.select.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.GroupMenuModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.GlideUtils;

import java.util.List;

public class SelectDocAdapter extends BaseQuickAdapter<GroupMenuModel, BaseViewHolder> {

    public SelectDocAdapter(@Nullable List<GroupMenuModel> data) {
        super(R.layout.sample_list_item_content_descition, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMenuModel item) {
        // Uses getOptName, whereas the platform list built on the same layout shows
        // getPlatformName.
        helper.setText(R.id.tv_title, item.getOptName());
        helper.setText(R.id.tv_substr, item.getOptName());
        ImageView iv_icon = helper.itemView.findViewById(R.id.iv_icon);
        GlideUtils.loadImage(iv_icon, item.getImgRes(), R.drawable.ic_icon_jigou);
    }
}
