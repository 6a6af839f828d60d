/*
 * Dispensing-type entries whose selected item is drawn in a highlight color. setSelectPosition
 * moves the selection flag across the data and redraws the list.
 */
package com.dratemex.md.modules.execute.adapter;

import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.DispensingType;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class DispensingAdapter extends BaseQuickAdapter<DispensingType, BaseViewHolder> {

    public DispensingAdapter(List<DispensingType> data) {
        super(R.layout.dispensing_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DispensingType item) {
        helper.setText(R.id.tv_dispensing_type, item.getName());
        // The color comes from each item's own hasSelected flag, not from selectPosition. Nothing
        // is highlighted until setSelectPosition runs or the data arrives already flagged.
        helper.setTextColor(R.id.tv_dispensing_type, mContext.getResources().getColor(item.getHasSelected() ? R.color.redtext6
                : R.color.blacktext4));

    }

    int selectPosition = 0;

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Clears every flag and then sets only the one at the given index. An index outside the list
     * leaves every item unselected. notifyDataSetChanged then rebinds all rows.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        Stream.of(getData()).forEachIndexed((index, value) -> {
            value.setHasSelected(false);
            if (index == selectPosition) {
                value.setHasSelected(true);
            }
        });
        notifyDataSetChanged();
    }

}
