/*
 * Binds each lab-result row of a report detail into item_check_report_detail: name, result,
 * reference range and unit. Critical values are drawn in red, and high, low or positive marks set
 * the color of the result text. The report-level vo decides whether the trend icon appears and
 * supplies the patient id for the trend chart page. Subclasses change only how the result text is
 * written, by overriding showResultText.
 */
package com.dratemex.md.modules.patient.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.md.dialog.UseAgreePolicyDialog;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.model.SearchListReportDetailMessageVo;
import com.dratemex.model.SearchReportDetailMessageResponseChild;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.MVPUtils;
import com.cyrorel.lib.core.HLibrary;
import com.cyrorel.lib.core.lang.HStrUtils;
import com.cyrorel.lib.core.listener.HOnClickListener;
import com.cyrorel.lib.core.utils.HResUtils;
import com.cyrorel.lib.core.utils.LogUtils;

public class LisDetailPageType1Adapter extends BaseQuickAdapter<SearchReportDetailMessageResponseChild, BaseViewHolder> {
    public LisDetailPageType1Adapter() {
        super(R.layout.item_check_report_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchReportDetailMessageResponseChild item) {
        helper.setText(R.id.tv_check_name, item.getItem());
        boolean isCritical = TextUtils.equals(item.getFlagCritical(), "1");
        // vo must already be set through setSearchListReportDetailMessageVo by this point, because
        // it is dereferenced here without a check. When isMz is anything other than "1", the icon
        // follows the item's trendFlag, and any non-zero value shows it.
        if (!TextUtils.equals("1", vo.getIsMz())) {
            //住院才显示曲线图
            helper.setVisible(R.id.iv_trend, item.getTrendFlag() != 0);
        } else {
            helper.setVisible(R.id.iv_trend, false);
        }
        showResultText(helper, item, isCritical);
        helper.setGone(R.id.aiv_clinic_info, !TextUtils.isEmpty(item.getClinicInfo()));
        // Built by plain concatenation, so lower "3.5" and upper "5.5" give "3.5--5.5"; a null
        // bound prints as "null".
        helper.setText(R.id.tv_range, item.getReferValueLower() + "--" + item.getReferValueUpper());
        helper.setText(R.id.tv_unit, item.getUnit());

        int checkColor;
        if (isCritical) {
            //危急值色
            checkColor = HResUtils.parseColor("#FF4747");
        } else {
            checkColor = HResUtils.getIntColor(R.color.black);
        }
        helper.setTextColor(R.id.tv_check_name, checkColor);
        helper.setTextColor(R.id.tv_range, checkColor);
        helper.setTextColor(R.id.tv_unit, checkColor);

        //检验结果-弹出详情
        helper.getView(R.id.ll_result).setOnClickListener(new HOnClickListener() {
            @Override
            public void onSafeClick(View v) {
                if(!TextUtils.isEmpty(item.getClinicInfo())) {
                    new UseAgreePolicyDialog(HLibrary.getLastActivity(), item.getClinicInfo()).show();
                }
            }
        });


        // The result color follows this priority: an up mark or a result of "阳性" (positive) gives
        // red, a down mark gives blue, and anything else keeps checkColor. So a critical item
        // marked "↓" shows a blue result while its name, range and unit stay red.
        if(TextUtils.equals("↑",item.getMark()) || TextUtils.equals("阳性",item.getResult())){
            helper.setTextColor(R.id.tv_check_result, HResUtils.parseColor("#FF4747"));
        }else if(TextUtils.equals("↓",item.getMark())){
            helper.setTextColor(R.id.tv_check_result, HResUtils.getIntColor(R.color.GlobalTextBlueColor));
        }else{
            helper.setTextColor(R.id.tv_check_result, checkColor);
        }


        View viewById = helper.getView(R.id.iv_trend);
        if (viewById != null) {
            viewById.setOnClickListener(new HOnClickListener() {
                @Override
                public void onSafeClick(View v) {
                    if (vo != null) {
                        // The domain comes from N_HIS_PAGE_URL, and the two {} placeholders are
                        // filled in order with the item id and the report's patient id.
                        String urlFormat = MVPUtils.getPageDomain(GlobalVar.N_HIS_PAGE_URL) + "/yixinserver-vue/#/pages/DocLisReportDetail/TrendChart?itemId={}&patId={}";
                        String url = HStrUtils.format(urlFormat,
                                item.getItemId(), vo.getPatId());
                        LogUtils.d(url);
                        WebViewActivity.open("", url);
                    }
                }
            });
        }
    }



    /**
     * By default, critical results get the "[危]" prefix, so "7.8" becomes "[危]7.8".
     */
    protected void showResultText(BaseViewHolder helper, SearchReportDetailMessageResponseChild item, boolean isCritical) {
        String result = isCritical ? "[危]" + item.getResult() : item.getResult();
        helper.setText(R.id.tv_check_result, result);
    }

    public void setSearchListReportDetailMessageVo(SearchListReportDetailMessageVo vo) {
        this.vo = vo;
    }

    private SearchListReportDetailMessageVo vo;
}
