/*
 * Binds each DialogSelectModel's item string into the single text view of
 * select_dialog_adapter_item, one row per option.
 */
package com.dratemex.md.modules.execute.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.DialogSelectModel;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class DialogDateSelectAdapter extends BaseQuickAdapter<DialogSelectModel, BaseViewHolder> {

    public DialogDateSelectAdapter(List<? extends DialogSelectModel> data) {
        super(R.layout.select_dialog_adapter_item, (List<DialogSelectModel>) data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DialogSelectModel item) {

        helper.setText(R.id.tv_item, item.getItemStr());

    }
}
