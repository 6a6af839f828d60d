/*
 * Renders the menu-type options with the same lisdaysitem layout as the day-range menu. The
 * default item is highlighted by its cell background in the same way.
 */
package com.dratemex.md.modules.execute.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.md.modules.execute.model.LisMenuTypeSection;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class ExecuteMenuTypeAdapter extends BaseQuickAdapter<LisMenuTypeSection, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, LisMenuTypeSection item) {
        helper.setText(R.id.tv_days,item.getText());
        // isdefault picks shape_39 and others get shape_45, matching the day-range menu so both
        // menus look alike.
        helper.setBackgroundRes(R.id.tv_days, item.isdefault() ? com.dratemex.mvp.R.drawable.shape_39 : com.dratemex.mvp.R.drawable.shape_45);
    }

    public ExecuteMenuTypeAdapter(List<LisMenuTypeSection> data) {
        super(R.layout.lisdaysitem
                , data);


    }
}
