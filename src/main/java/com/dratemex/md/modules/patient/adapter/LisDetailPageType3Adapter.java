/*
 * Binds report items into item_check_report_detail_page_type_3: the smear memo into
 * tv_check_result and the filing memo into tv_result.
 */
package com.dratemex.md.modules.patient.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.SearchReportDetailMessageResponseChild;
import com.dratemex.nurseinternet.R;

public class LisDetailPageType3Adapter extends BaseQuickAdapter<SearchReportDetailMessageResponseChild, BaseViewHolder> {
    public LisDetailPageType3Adapter() {
        super(R.layout.item_check_report_detail_page_type_3);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchReportDetailMessageResponseChild item) {
        helper.setText(R.id.tv_check_result, item.getSmearMemo());
        helper.setText(R.id.tv_result, item.getFilingMemo());
    }
}
