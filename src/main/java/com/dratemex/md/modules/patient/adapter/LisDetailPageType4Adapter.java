package com.dratemex.md.modules.patient.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.model.GetReportDetailInfoGermVO;
import com.dratemex.model.SearchListReportDetailMessageVo;
import com.dratemex.nurseinternet.R;
import com.cyrorel.lib.core.utils.HResUtils;

public class LisDetailPageType4Adapter extends BaseQuickAdapter<GetReportDetailInfoGermVO, BaseViewHolder> {
    public LisDetailPageType4Adapter() {
        super(R.layout.item_check_report_detail_page_type_4);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetReportDetailInfoGermVO item) {
        // Values go straight to setText, so a null field shows as empty text.
        helper.setText(R.id.tv_no, item.getAntNo());
        helper.setText(R.id.tv_item_name, item.getAntName());
        helper.setText(R.id.tv_result, item.getMic());
        helper.setText(R.id.tv_s, item.getSensitiveValue());
        helper.setText(R.id.tv_i, item.getIntermediateValue());
        helper.setText(R.id.tv_r, item.getResistanceValue());

        helper.setText(R.id.tv_reason, item.getGermItemResult());
        helper.setText(R.id.tv_test_method, item.getTestMethod());
        helper.setText(R.id.tv_unit, item.getUnit());

        int checkColor;
        // Only a result of exactly "敏感" (sensitive) changes the color, to blue. "耐药" (resistant),
        // null and any other value all give the same gray #666666.
        boolean isIntermediate = TextUtils.equals("耐药", item.getGermItemResult());
        boolean isSensitive = TextUtils.equals("敏感", item.getGermItemResult());
        if (isIntermediate) {
            checkColor = HResUtils.parseColor("#666666");
        } else if (isSensitive) {
            checkColor = HResUtils.parseColor("#0091FF");
        } else {
            checkColor = HResUtils.parseColor("#666666");
        }
        // All nine text views are recolored on every bind, so a reused holder never keeps the
        // previous row's color.
        helper.setTextColor(R.id.tv_no, checkColor);
        helper.setTextColor(R.id.tv_item_name, checkColor);
        helper.setTextColor(R.id.tv_result, checkColor);
        helper.setTextColor(R.id.tv_s, checkColor);
        helper.setTextColor(R.id.tv_i, checkColor);
        helper.setTextColor(R.id.tv_r, checkColor);
        helper.setTextColor(R.id.tv_reason, checkColor);
        helper.setTextColor(R.id.tv_test_method, checkColor);
        helper.setTextColor(R.id.tv_unit, checkColor);

    }

    public void setSearchListReportDetailMessageVo(SearchListReportDetailMessageVo vo) {
        this.vo = vo;
    }

    protected SearchListReportDetailMessageVo vo;
}
