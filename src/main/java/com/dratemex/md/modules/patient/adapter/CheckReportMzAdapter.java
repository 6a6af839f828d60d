/*
 * Adapts the inspection-report list for the outpatient flow. After the parent binds a row, it
 * hides the brows, tv_hz and checkup_state_has views and labels the report type. A tap opens the
 * report page in WebViewActivity instead of a native screen. The page URL comes from
 * CommUtils.replaceUrl, using a URL template, the current user's iso user and the tapped model.
 */
package com.dratemex.md.modules.patient.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.base.SuperViewHolder;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.model.InspectReportModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.CommUtils;

public class CheckReportMzAdapter extends InspectReportAdapter {
    private boolean isMZ;

    public CheckReportMzAdapter(Context context, boolean isMZ) {
        super(context, isMZ);
        this.isMZ = isMZ;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder helper, int position) {
        super.onBindItemHolder(helper, position);
        helper.getView(R.id.brows).setVisibility(View.GONE);

        helper.getView(R.id.tv_hz).setVisibility(View.GONE);

        TextView tvType = (TextView) helper.getView(R.id.tv_type);

        InspectReportModel model = getDataList().get(position);
        // Same code-to-label mapping as the lab-report adapter: "1" to "4" get specific labels and
        // any other value falls back to the generic one.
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

        helper.getView(R.id.checkup_state_has).setVisibility(View.GONE);

        helper.itemView.setOnClickListener(v -> {
            // The URL is built when the row is tapped, so it uses whichever user is current then,
            // and getCurrentUser must return a user.
            String url = CommUtils.replaceUrl(GlobalVar.FUN_GET_LIS_REPORT_DETAIL_PAGE_MZ, EimApplication.getCurrentUser().getIsoUser(), model);
            WebViewActivity.open(mContext, "", url);
        });


    }
}
