/*
 * Shows babies as selectable items, styled from each model's selected flag. A selected item gets
 * shape_55 with white text, any other gets shape_56 with blacktext3. setNoneSelected clears every
 * flag in the adapter data, and the look changes when rows bind again.
 */
package com.dratemex.md.modules.patient.adapter;

import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.BabyInfoModel;
import com.dratemex.nurseinternet.R;

public class DoctorAdviceBabyAdapter extends BaseQuickAdapter<BabyInfoModel, BaseViewHolder> {
    public DoctorAdviceBabyAdapter() {
        super(R.layout.item_baby);
    }

    @Override
    protected void convert(BaseViewHolder holder, BabyInfoModel model) {
        holder.setText(R.id.tv_baby_check, model.getBabyName());
        holder.setBackgroundRes(R.id.tv_baby_check, model.getSelected() ? com.dratemex.mvp.R.drawable.shape_55 : com.dratemex.mvp.R.drawable.shape_56);
        holder.setTextColor(R.id.tv_baby_check, mContext.getResources().getColor(model.getSelected() ? R.color.white : R.color.blacktext3));
    }

    public void setNoneSelected() {
        Stream.of(getData()).forEach(bean -> bean.setSelected(false));
    }
}
