/*
 * Renders the tab strip of order types. Each tab shows its name, a red or dark colour by its
 * selected flag, and an optional arrow. setSelectPosition keeps exactly one tab flagged and
 * redraws the strip. getRecordType reads the type of that tab for the caller.
 */
package com.dratemex.md.modules.execute.adapter;

import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.TabMobel;
import com.dratemex.nurseinternet.R;

import java.util.List;

/**
 *  药品接收的医嘱类型
 */

public class DrugsReceiveTabAdapter  extends BaseQuickAdapter<TabMobel, BaseViewHolder> {

    /**
     * Starts at 0, so before any selection the first tab's type is reported.
     */
    int selectPosition =  0;

    public DrugsReceiveTabAdapter(List<TabMobel> data) {
        super(R.layout.dispensing_type, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, TabMobel item) {
        helper.setText(R.id.tv_dispensing_type,item.getName() );
        // Text colour and arrow icon both follow getHasSelected; getArrowed alone decides whether
        // the arrow shows.
        helper.setTextColor(R.id.tv_dispensing_type,mContext.getResources().getColor(item.getHasSelected()?R.color.redtext6:R.color.blacktext4));
        helper.setImageResource(R.id.ivArrow,item.getHasSelected()?R.drawable.ic_arrow_down_sort_red:R.drawable.ic_arrow_down_sort);
        helper.setVisible(R.id.ivArrow,item.getArrowed());

    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // Clears every flag and then sets only the index equal to selectPosition. An out-of-range
        // position leaves no tab selected.
        Stream.of(getData()).forEachIndexed((index, item) -> {
            item.setHasSelected(false);
            if(index==selectPosition){
                item.setHasSelected(true);
            }
        });
        // A full refresh is needed because the previously selected tab also changes look.
        notifyDataSetChanged();
    }

    public int getRecordType() {

        // Falls back to 0 when no item is found at the stored position, e.g. on an empty list.
        return getItem(selectPosition)==null?0:getItem(selectPosition).getType();
    }
}
