/*
 * Reuses every binding of LisDetailPageType1Adapter and changes only the result text, which
 * becomes the result, a space and the mark. For example, "5.2" with "↑" gives "5.2 ↑", and no
 * critical prefix is added even when flagCritical is "1".
 */
package com.dratemex.md.modules.patient.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.SearchReportDetailMessageResponseChild;
import com.dratemex.nurseinternet.R;

public class LisDetailPageType2Adapter extends LisDetailPageType1Adapter {
    @Override
    protected void convert(BaseViewHolder helper, SearchReportDetailMessageResponseChild item) {
        super.convert(helper, item);
    }

    @Override
    protected void showResultText(BaseViewHolder helper, SearchReportDetailMessageResponseChild item, boolean isCritical) {
        helper.setText(R.id.tv_check_result, item.getResult()+" "+item.getMark());
    }
}
