/*
 * Shows each string of a single-choice bottom-sheet list (ListDialog, ListCommDialog) as one line
 * of text.
 */
package com.dratemex.md.modules.execute.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class ListSelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ListSelectAdapter(List<String> data) {
        super(R.layout.select_dialog_adapter_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_item, item);
    }
}
