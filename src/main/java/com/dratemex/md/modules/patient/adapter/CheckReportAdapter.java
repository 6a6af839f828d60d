/*
 * Adapts the inspection-report list for lab reports. After the parent binds a row, it hides the
 * brows, tv_hz and checkup_state_has views, shows the critical label when the flag is "1", and
 * labels the report type. Tapping a row copies the outpatient flag onto the model and opens the
 * report detail screen with it.
 */
package com.dratemex.md.modules.patient.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dratemex.md.base.SuperViewHolder;
import com.dratemex.md.modules.patient.sub.CheckReportDetailActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.model.InspectReportModel;
import com.dratemex.nurseinternet.R;
import com.cyrorel.lib.core.utils.LogUtils;

/**
 * 检验报告适配器
 */
public class CheckReportAdapter extends InspectReportAdapter {
    /**
     * Kept here as well as passed to super so the click handler can copy it onto the model.
     */
    private boolean isMZ;

    public CheckReportAdapter(Context context, boolean isMZ) {
        super(context, isMZ);
        this.isMZ = isMZ;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder helper, int position) {
        super.onBindItemHolder(helper, position);
        helper.getView(R.id.brows).setVisibility(View.GONE);
        helper.getView(R.id.tv_hz).setVisibility(View.GONE);
        InspectReportModel model = getDataList().get(position);

        TextView tvCritical = (TextView) helper.getView(R.id.tvCritical);
        tvCritical.setVisibility(TextUtils.equals(model.getCriticalFlag(), "1") ? View.VISIBLE : View.GONE);//设置危急

        TextView tvType = (TextView) helper.getView(R.id.tv_type);
        // Types "1" to "4" map to outpatient, inpatient, physical-exam and green-channel labels.
        // Anything else, null included, gets the generic label.
        if (TextUtils.equals("1", model.getReportType())) {
            tvType.setText("门诊报告");
        } else if (TextUtils.equals("2", model.getReportType())) {
            tvType.setText("住院报告");
        } else if (TextUtils.equals("3", model.getReportType())) {
            tvType.setText("体检报告");
        } else if (TextUtils.equals("4", model.getReportType())) {
            tvType.setText("绿色通道报告");
        } else {
            tvType.setText("报告");
        }
        tvType.setVisibility(View.VISIBLE);
        helper.getView(R.id.checkup_state_has).setVisibility(View.GONE);
        // The listener is replaced on every bind, so a recycled row always opens its current
        // model.
        helper.itemView.setOnClickListener(v -> {
            LogUtils.e(GlobalVar.FUN_GET_LIS_REPORT_DETAIL_PAGE);
            LogUtils.e(model.getId());
            // The flag is written onto the model just before opening, so the detail screen
            // receives it with the model.
            model.setIsMz(isMZ);
            CheckReportDetailActivity.open(model);
        });
    }
}
