/*
 * Binds a sectioned menu list in which header entries show a group title and other entries show a
 * menu name and an icon loaded through GlideUtils. Headers are routed by the overridden
 * onBindViewHolder: they span the full row, and the three-argument convertHead receives the data
 * index. All other rows go through the base class to convert.
 */
package com.dratemex.md.modules.mine.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.ApplySectionModel;
import com.dratemex.model.GroupMenuModel;
import com.dratemex.mvp.R;
import com.dratemex.utils.GlideUtils;

import java.util.List;

public class AppMineAdapter extends BaseSectionQuickAdapter<ApplySectionModel, BaseViewHolder> {

    /**
     * The first layout is used for menu items and the second for section headers. The raw list is
     * handed to the typed base class, so every entry has to be an ApplySectionModel.
     */
    public AppMineAdapter(List list) {
        super(R.layout.item_mine_app_menu_detail, R.layout.item_mine_app_menu, list);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ApplySectionModel item) {
        helper.setText(com.dratemex.nurseinternet.R.id.text_header, item.header);
    }

    /**
     * 头部view的数据填充
     *
     * @param helper  The ViewHolder helper for BaseViewHolder.
     * @param item    The data item
     * @param section adapter position of the header.
     */
    protected void convertHead(BaseViewHolder helper, ApplySectionModel item, int section) {
        helper.setText(com.dratemex.nurseinternet.R.id.text_header, item.header);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        //（是否是头部）
        if (holder.getItemViewType() == SECTION_HEADER_VIEW) {
            setFullSpan(holder);
            // Subtracting the header layout count turns the adapter position into a data index;
            // for example, with one header layout, position 3 reads item 2.
            convertHead(holder, getItem(position - getHeaderLayoutCount()), position);
            return;
        }

        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void convert(BaseViewHolder holder, ApplySectionModel item) {
        // Only item entries carry a GroupMenuModel in t, so the null check skips entries built as
        // headers.
        GroupMenuModel model = item.t;
        if (model != null) {
            holder.setText(com.dratemex.nurseinternet.R.id.text_content, model.getMenuName());
            ImageView menuImage = holder.getView(com.dratemex.nurseinternet.R.id.iv_menu);
            GlideUtils.loadMineAppMenuImage(mContext, model.getMenuIcon(), menuImage);
        }
    }
}
