/*
 * Sectioned grid adapter for app menu entries. Section rows show a header title, with a divider
 * hidden on the first row. Item rows show a menu name, an icon and an optional count badge. The
 * badge count is kept as a string set through setChangeNurseOrderNumber, which rebinds every row,
 * and it appears only on the entry whose menu code is FUN_CHANGE_ORDER. onBindViewHolder
 * intercepts the section header view type and binds headers using the raw adapter position.
 */
package com.dratemex.mvp.plugin.mine.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.ApplySectionModel;
import com.dratemex.model.GroupMenuModel;
import com.dratemex.mvp.R;
import com.dratemex.utils.GlideUtils;
import com.cyrorel.lib.core.utils.HMathUtils;

import java.util.List;

public class AppMinePluginAdapter extends BaseSectionQuickAdapter<ApplySectionModel, BaseViewHolder> {

    /**
     * Raw badge count text, parsed on every item bind with 0 passed as the default value.
     */
    private String mChangeNurseOrderNumber = "";

    public AppMinePluginAdapter(List data) {
        // The first layout is for menu items and the second is for section headers.
        super(R.layout.item_mine_app_menu_detail, R.layout.item_mine_app_menu, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ApplySectionModel item) {
        helper.setGone(R.id.v_header, helper.getAdapterPosition() > 0);
        helper.setText(R.id.text_header, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplySectionModel item) {
        // Rows without a menu model skip all binding.
        GroupMenuModel menuModel = item.t;
        if (menuModel != null) {
            helper.setText(R.id.text_content, menuModel.getMenuName());
            ImageView imageView = helper.getView(R.id.iv_menu);
            GlideUtils.loadMineAppMenuImage(mContext, menuModel.getMenuIcon(), imageView);

            // 显示角标
            int changeNurseOrderNumber = HMathUtils.safeParseInt(mChangeNurseOrderNumber, 0);
            // The badge is visible only when both conditions hold, so every other entry, or a
            // count of 0, keeps it GONE.
            helper.setGone(R.id.tv_badge_num, TextUtils.equals("FUN_CHANGE_ORDER", menuModel.getMenuCode()) && changeNurseOrderNumber > 0);

            // 字数封顶99
            String text = changeNurseOrderNumber > 99 ? "+99" : String.valueOf(changeNurseOrderNumber);
            helper.setText(R.id.tv_badge_num, text);
        }
    }

    /**
     * Uses the raw adapter position, which includes header layouts, so the divider is hidden only
     * for a section at overall position 0.
     */
    protected void convertHead(BaseViewHolder helper, ApplySectionModel item, int position) {
        helper.setGone(R.id.v_header, position > 0);
        helper.setText(R.id.text_header, item.header);
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 1092: // section header view type
                // Section rows span every grid column.
                setFullSpan(holder);
                // The data index is the adapter position minus header layouts, so position 3 with
                // one header layout reads item 2.
                ApplySectionModel item = getItem(position - getHeaderLayoutCount());
                convertHead(holder, item, position);
                break;

            default:
                super.onBindViewHolder(holder, position);
                break;
        }
    }


    public void setChangeNurseOrderNumber(String changeNurseOrderNumber) {
        // Every row is rebound, because any FUN_CHANGE_ORDER entry on screen must pick up the new
        // count.
        this.mChangeNurseOrderNumber = changeNurseOrderNumber;
        notifyDataSetChanged();
    }
}
