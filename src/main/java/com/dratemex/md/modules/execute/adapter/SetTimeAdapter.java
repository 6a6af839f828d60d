/*
 * Lists plain time strings, each bound unchanged into one text view.
 */
package com.dratemex.md.modules.execute.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class SetTimeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public SetTimeAdapter(List<String> data) {
        super(R.layout.adapter_settime, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        // The string is shown exactly as supplied, with no formatting or parsing.
        helper.setText(R.id.tv_text, item);
    }
}
