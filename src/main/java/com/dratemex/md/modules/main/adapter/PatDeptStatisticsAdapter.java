/*
 * Renders the same count models in the patdeptcountitem2 layout and adds an icon that is looked up
 * by resource name.
 */
package com.dratemex.md.modules.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.GetDeptPatCountModel;
import com.dratemex.nurseinternet.R;
import com.cyrorel.lib.core.utils.HResUtils;

import java.util.List;

public class PatDeptStatisticsAdapter extends BaseQuickAdapter<GetDeptPatCountModel, BaseViewHolder> {
    public PatDeptStatisticsAdapter(List data) {
        super(R.layout.patdeptcountitem2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetDeptPatCountModel item) {
        helper.setText(R.id.textView,item.getItemName()+" "+item.getCountNum());
        helper.setTextColor(R.id.textView,item.getColorRes());
        // The image path becomes a drawable name by removing every ".png", so "bed.png" resolves
        // as "bed"; the path must not be null.
        helper.setImageResource(R.id.iv_image,HResUtils.getIdentifierDrawable(item.getImagePath().replace(".png","")));
    }
}
