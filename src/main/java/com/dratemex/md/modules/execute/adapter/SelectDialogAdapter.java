/*
 * Shows each option of a selection dialog as a single line of text taken from the model's item
 * string.
 */
package com.dratemex.md.modules.execute.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.SelectDialogModel;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class SelectDialogAdapter extends BaseQuickAdapter<SelectDialogModel, BaseViewHolder> {
    public SelectDialogAdapter(List<SelectDialogModel> data) {
        super(R.layout.select_dialog_adapter_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SelectDialogModel itemData) {
        // Only the text is bound; choosing an item is handled by whoever registers click listeners
        // on this adapter.
        holder.setText(R.id.tv_item, itemData.getItemStr());

    }
}
