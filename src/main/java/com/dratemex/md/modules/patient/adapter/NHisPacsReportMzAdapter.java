/*
 * Binds PACS report rows into the item_inspect_report layout. Each row gets a type label taken
 * from the report type code, an audited or pending marker taken from the audit flag, the item name
 * and the registration date. Two click handlers open WebViewActivity. The image button fills a
 * page template with the patient saved in Hawk under "patientinfo" and the current user's iso
 * user, then turns the result into a full URL. The row click opens the report detail page unless
 * the audit flag is "0".
 */
package com.dratemex.md.modules.patient.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.base.ListBaseAdapter;
import com.dratemex.md.base.SuperViewHolder;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.Util;
import com.dratemex.model.NHisPacsReportModel;
import com.dratemex.model.PatientModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.CommUtils;
import com.dratemex.utils.UtilTips;
import com.orhanobut.hawk.Hawk;

public class NHisPacsReportMzAdapter extends ListBaseAdapter<NHisPacsReportModel> {
    private boolean isMZ;

    public NHisPacsReportMzAdapter(Context context, boolean isMZ) {
        super(context);
        this.isMZ = isMZ;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_inspect_report;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView checkupState = holder.getView(R.id.checkup_state);
        TextView tv_type = holder.getView(R.id.tv_type);
        TextView state_no = holder.getView(R.id.checkup_state_no);
        TextView checkupStateHas = holder.getView(R.id.checkup_state_has);
        TextView checkup_content = holder.getView(R.id.checkup_content);
        TextView checkup_time = holder.getView(R.id.checkup_time);
        View brows = holder.getView(R.id.brows);
        NHisPacsReportModel model = getDataList().get(position);
        // Codes "1", "2" and "3" pick the outpatient, inpatient and physical-exam labels. Any
        // other value, including null, falls through to the generic label, since TextUtils.equals
        // accepts null.
        if (TextUtils.equals("1", model.getReportType())) {
            tv_type.setText("门诊报告");
        } else if (TextUtils.equals("2", model.getReportType())) {
            tv_type.setText("住院报告");
        } else if (TextUtils.equals("3", model.getReportType())) {
            tv_type.setText("体检报告");
        } else {
            tv_type.setText("报告");
        }
        // Only a flag of exactly "1" shows the audited marker. The row click below blocks only
        // "0", so a null or other flag shows as pending here but still opens the detail page.
        if ((TextUtils.equals(model.getAuditFlag(), "1"))) {
            state_no.setVisibility(View.GONE);
            checkupStateHas.setVisibility(View.VISIBLE);
        } else {
            state_no.setVisibility(View.VISIBLE);
            checkupStateHas.setVisibility(View.GONE);
        }

        checkup_content.setText(model.getItem());
        checkup_time.setText(model.getRegistrationDate());
        brows.setOnClickListener(view -> {
            // When no patient is stored, the Hawk lookup falls back to an empty PatientModel, so
            // the template is still filled.
            String url = CommUtils.replaceUrl(GlobalVar.FUN_PACS_IMG_PAGE_MZ, Hawk.get("patientinfo", new PatientModel()), EimApplication.getCurrentUser().getIsoUser());
            if (!TextUtils.isEmpty(url)) {
                // Absolute URLs are rewritten through Util.replaceUrl against the nurse page base,
                // and relative paths get N_HIS_PAGE_URL prefixed. A null or empty result skips
                // both and is passed to WebViewActivity unchanged.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    url = Util.replaceUrl(url, GlobalVar.N_HIS_PAGE_URL_NURSE);
                } else {
                    url = GlobalVar.N_HIS_PAGE_URL + url;
                }
            }
            WebViewActivity.open(mContext, "查看图像", url);
        });
        holder.itemView.setOnClickListener(view -> {
            if (TextUtils.equals(model.getAuditFlag(), "0")) {
                UtilTips.showTips("当前报告暂未审核，请稍后查看");
            } else {
                String url = CommUtils.replaceUrl(GlobalVar.FUN_GET_PASS_REPORT_DETAIL_PAGE_MZ, EimApplication.getCurrentUser().getIsoUser(), model);
                WebViewActivity.open(mContext, "", url);
            }
        });
    }
}
