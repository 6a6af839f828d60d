/*
 * Binds report items into item_check_report_detail_page_type_3, where only tv_result is set. The
 * smear memo is written first and the filing memo second, so tv_result ends up showing the filing
 * memo.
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
        helper.setText(R.id.tv_result, item.getSmearMemo());
        helper.setText(R.id.tv_result, item.getFilingMemo());
    }
}
