/*
 * Binds tab models to the tab_item layout, showing each model's text in tv_classify, red when the
 * model is flagged selected and black otherwise.
 */
package com.dratemex.md.modules.execute.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.TabItemModel;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class TabItemAdapter extends BaseQuickAdapter<TabItemModel, BaseViewHolder> {

    public TabItemAdapter(List<TabItemModel> data) {
        super(R.layout.tab_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TabItemModel item) {
        helper.setText(R.id.tv_classify,item.getItemStr());
        // The colour follows only the model flag, so after flags change the list must be refreshed
        // before the new colours appear.
        helper.setTextColor(R.id.tv_classify,mContext.getResources().getColor(item.getTabHasSelected() ? R.color.redtext6 :  R.color.blacktext4));

    }
}
