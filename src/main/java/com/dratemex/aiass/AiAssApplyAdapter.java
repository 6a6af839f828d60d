/*
 * Binds each AiAssApplyModel to an aiass_apply_item row, showing its app name and icon resource.
 */
package com.dratemex.aiass;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.mvp.R;

import java.util.List;

public class AiAssApplyAdapter extends BaseQuickAdapter<AiAssApplyModel, BaseViewHolder> {
    public AiAssApplyAdapter(List<AiAssApplyModel> data) {
        super(R.layout.aiass_apply_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AiAssApplyModel item) {
        helper.setText(com.dratemex.nurseinternet.R.id.tv_app_name, item.getAppName());
        // getIcon must return a drawable resource id, because setImageResource takes one.
        helper.setImageResource(com.dratemex.nurseinternet.R.id.iv_icon, item.getIcon());
    }
}
