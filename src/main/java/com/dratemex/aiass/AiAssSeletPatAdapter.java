/*
 * Shows each AiAssPatModel as one text line of bed number and patient name in the patient picker.
 */
package com.dratemex.aiass;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class AiAssSeletPatAdapter extends BaseQuickAdapter<AiAssPatModel, BaseViewHolder> {
    public AiAssSeletPatAdapter(List<AiAssPatModel> datas) {
        super(R.layout.listitem_textview, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, AiAssPatModel item) {
        // Adds "床" only when the bed number lacks it, so "12" and "12床" both show as "12床 name".
        helper.setText(R.id.textView, (item.getBedNo().contains("床") ? item.getBedNo() : item.getBedNo() + "床") + " " + item.getInPatName());
    }
}
