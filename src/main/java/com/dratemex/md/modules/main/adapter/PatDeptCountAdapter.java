/*
 * Binds each department patient-count model to one row of the patdeptcountitem layout, showing its
 * name and count as one coloured text.
 */
package com.dratemex.md.modules.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.GetDeptPatCountModel;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class PatDeptCountAdapter extends BaseQuickAdapter<GetDeptPatCountModel, BaseViewHolder> {
    public PatDeptCountAdapter(List data) {
        super(R.layout.patdeptcountitem, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetDeptPatCountModel item) {
        // Name and count are joined by one space, so an item named Beds with count 12 shows as
        // "Beds 12".
        helper.setText(R.id.textView,item.getItemName()+" "+item.getCountNum());
        helper.setTextColor(R.id.textView,item.getColorRes());
    }
}
