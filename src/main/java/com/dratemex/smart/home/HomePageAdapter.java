/*
 * Binds each work entry of the home page's paged grid to one cell, showing its label and icon.
 * HomeAdapter builds a new instance from getWorks on every bind of the grid row.
 */
package com.dratemex.smart.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class HomePageAdapter extends BaseQuickAdapter<HomeWorkModel, BaseViewHolder> {
    public HomePageAdapter(List<HomeWorkModel> datas) {
        super(R.layout.adapter_home_work_item, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeWorkModel item) {
        helper.setText(R.id.tv_appname, item.getAppStr());
        helper.setImageResource(R.id.iv_logo, item.getIconDrawable());
    }
}
