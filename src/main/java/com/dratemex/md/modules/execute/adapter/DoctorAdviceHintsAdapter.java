/*
 * Binds each SampleNoticeVO as one row of the notice-hint list nested in a doctor-advice row,
 * showing the order name and its sample notice.
 */
package com.dratemex.md.modules.execute.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.SampleNoticeVO;
import com.dratemex.nurseinternet.R;

import java.util.List;

public class DoctorAdviceHintsAdapter extends BaseQuickAdapter<SampleNoticeVO, BaseViewHolder> {

    public DoctorAdviceHintsAdapter(List<SampleNoticeVO> nurseItem) {
        super(R.layout.item_infusion_advice_hint, nurseItem);
    }

    @Override
    protected void convert(BaseViewHolder helper, SampleNoticeVO item) {
        bindPatientAdviceRecordList(helper, item);
    }

    protected void bindPatientAdviceRecordList(BaseViewHolder helper, SampleNoticeVO item) {

        // setGone shows a view when true and removes it otherwise, so the divider and title appear
        // only above the first hint.
        helper.setGone(R.id.tv_line, helper.getAdapterPosition() == 0);
        helper.setGone(R.id.tv_title, helper.getAdapterPosition() == 0);

        helper.setText(R.id.tv_name, item.getOrderName());
        helper.setText(R.id.tv_hint, item.getSampleNotice());
    }
}
