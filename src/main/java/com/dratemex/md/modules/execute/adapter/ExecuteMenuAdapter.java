/*
 * Renders the day-range options of the execute menu as single text cells in the lisdaysitem
 * layout. The cell background marks the item flagged as default.
 */
package com.dratemex.md.modules.execute.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.md.modules.execute.model.LisDaysSection;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class ExecuteMenuAdapter extends BaseQuickAdapter<LisDaysSection, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, LisDaysSection item) {
        helper.setText(R.id.tv_days,item.getText());
        // isdefault picks shape_39, every other item gets shape_45, so the default choice stands
        // out.
        helper.setBackgroundRes(R.id.tv_days, item.isdefault() ? com.dratemex.mvp.R.drawable.shape_39 : com.dratemex.mvp.R.drawable.shape_45);
    }

    public ExecuteMenuAdapter(List<LisDaysSection> data) {
        super(R.layout.lisdaysitem
                , data);


    }
}
