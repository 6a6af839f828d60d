/*
 * Shows usage groups as selectable tabs, coloured red when flagged selected and black otherwise,
 * and on request returns the first group flagged selected.
 */
package com.dratemex.md.modules.execute.adapter;

import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.UsageGroupModel;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class UsageAdapter extends BaseQuickAdapter<UsageGroupModel, BaseViewHolder> {

    public UsageAdapter(List<UsageGroupModel> data) {
        super(R.layout.usage_tab_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UsageGroupModel item) {
        helper.setText(R.id.tv_usage,item.getUsageGroupName());
        helper.setTextColor(R.id.tv_usage,mContext.getResources().getColor(item.getTabHasSelected() ? R.color.redtext6 :  R.color.blacktext4));
    }
    /**
     * Expects at least one group to be flagged: with none, Optional.get throws
     * NoSuchElementException, and with several, the earliest in list order is returned.
     */
    public UsageGroupModel getSelectedTab(){
        return Stream.of(getData()).filter(btn -> btn.getTabHasSelected()).findFirst().get();
    }
}
