/*
 * Binds tab models to the tab_item layout the same way as TabItemAdapter: the item text, coloured
 * red when flagged selected and black otherwise.
 */
package com.dratemex.md.modules.execute.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.TabItemModel;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class TabItemAdapter1 extends BaseQuickAdapter<TabItemModel, BaseViewHolder> {

    public TabItemAdapter1(List<TabItemModel> data) {
        super(R.layout.tab_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TabItemModel item) {
        helper.setText(R.id.tv_classify,item.getItemStr());
        // Colour is read from the model on every bind, so changing a flag takes effect only when
        // the row is rebound.
        helper.setTextColor(R.id.tv_classify,mContext.getResources().getColor(item.getTabHasSelected() ? R.color.redtext6 :  R.color.blacktext4));
    }
}
