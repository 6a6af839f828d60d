/*
 * Renders PACS report rows in item_inspect_report and wires three actions on each row. The report
 * type code picks the label, and the audit flag chooses between the audited and unaudited badges.
 * Tapping the row opens InspectReportActivity unless the report is unaudited, and the browse view
 * opens the image page in WebViewActivity. tv_hz builds a share link from the report, the patient
 * cached in GlobalVar.mCachePatient and the current user, then passes it to Util.showShare. The
 * context must be an Activity, since the share handler casts it.
 */
package com.dratemex.md.modules.patient.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.base.ListBaseAdapter;
import com.dratemex.md.base.SuperViewHolder;
import com.dratemex.md.model.ShareModel;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.md.modules.patient.sub.InspectReportActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.Util;
import com.dratemex.model.NHisPacsReportModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;

import java.net.URLEncoder;

public class NHisPacsReportAdapter extends ListBaseAdapter<NHisPacsReportModel> {
    private boolean isMZ;

    public NHisPacsReportAdapter(Context context, boolean isMZ) {
        super(context);
        this.isMZ = isMZ;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_inspect_report;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        TextView mCheckupState = (TextView) holder.getView(R.id.checkup_state);
        TextView mType = (TextView) holder.getView(R.id.tv_type);
        TextView mCheckupNo = (TextView) holder.getView(R.id.checkup_state_no);
        TextView mCheckupHas = holder.getView(R.id.checkup_state_has);

        TextView mContent = (TextView) holder.getView(R.id.checkup_content);
        TextView mCheckTime = (TextView) holder.getView(R.id.checkup_time);
        View mBrows = holder.getView(R.id.brows);

        NHisPacsReportModel model = getDataList().get(position);
        // Type codes: "1" outpatient report, "2" inpatient report, "3" physical-exam report. Any
        // other code, including null, gets the generic "报告" (report) label.
        if (TextUtils.equals("1", model.getReportType())) {
            mType.setText("门诊报告");
        } else if (TextUtils.equals("2", model.getReportType())) {
            mType.setText("住院报告");
        } else if (TextUtils.equals("3", model.getReportType())) {
            mType.setText("体检报告");
        } else {
            mType.setText("报告");
        }
        // Only auditFlag "1" counts as audited. Both badges are set on every bind so reused
        // holders do not keep the old state.
        if (TextUtils.equals(model.getAuditFlag(), "1")) {
            mCheckupNo.setVisibility(View.GONE);
            mCheckupHas.setVisibility(View.VISIBLE);
        } else {
            mCheckupNo.setVisibility(View.VISIBLE);
            mCheckupHas.setVisibility(View.GONE);
        }

        mContent.setText(model.getItem());
        mCheckTime.setText(model.getRegistrationDate());

        mBrows.setOnClickListener(v -> {
            // The template's {studyUid}, {hospitalId} and {regId} tokens are replaced with the
            // row's values. Each value must be non-null, since String.replace rejects a null
            // replacement.
            String url = GlobalVar.N_HIS_PAGE_URL + GlobalVar.FUN_PACS_IMG_PAGE;
            url = url.replace("{studyUid}", model.getStudyUid()).replace("{hospitalId}", model.getHospitalId()).replace("{regId}", model.getRegId());
            WebViewActivity.open(mContext, "查看图像", url);
        });

        holder.itemView.setOnClickListener(v -> {
            // The check is for "0" only, so a null or unknown flag, which shows the unaudited
            // badge above, still opens the report.
            if (TextUtils.equals(model.getAuditFlag(), "0") ) {//0-检查未审核  1-检查已审核
                UtilTips.showTips("当前报告暂未审核，请稍后查看");
                return;
            }
            InspectReportActivity.open(model);
        });
        holder.getView(R.id.tv_hz).setOnClickListener((View v) -> {
            // Any failure while building the link, including a null passed to URLEncoder.encode,
            // is caught and printed, and then a tip says the share failed instead of a share sheet.
            try {

                String shareViewUrl = GlobalVar.WXShareConfig.getYXMiniServerIP() + "homepageYGAPP.html";//分享时使用的查看详情页面
                shareViewUrl += "?d=8";
                shareViewUrl += "&OutPatId=" + GlobalVar.mCachePatient.getOutPatId();//OutPatId
                shareViewUrl += "&DoctorId=" + EimApplication.getCurrentUser().getDoctorId();//DoctorId
                shareViewUrl += "&regId=" + model.getRegId();//regId
                shareViewUrl += "&ts=";//ts
                shareViewUrl += "&PatInHosId=" + GlobalVar.mCachePatient.getPatInHosId();//PatInHosId
                shareViewUrl += "&IPAddress=" + GlobalVar.IP;//IPAddress
                shareViewUrl += "&patInHosCode=" + GlobalVar.mCachePatient.getPatInHosCode();//patInHosCode
                shareViewUrl += "&studyUid=" + model.getStudyUid();//studyUid
                shareViewUrl += "&registerId=" + GlobalVar.mCachePatient.getRegisterId();//registerId
                shareViewUrl += "&outPatCode=" + GlobalVar.mCachePatient.getOutPatCode();//outPatCode
                shareViewUrl += "&patInHosCode=" + GlobalVar.mCachePatient.getPatInHosCode();//patInHosCode
                shareViewUrl += "&idCard=" + GlobalVar.mCachePatient.getPatIDCard();//idCard
                shareViewUrl += "&isYG=1";//isYG
                shareViewUrl += "&isMZ=" + GlobalVar.mCachePatient.getIsMz();//isMZ
                shareViewUrl += "&patInTime=" + GlobalVar.mCachePatient.getPatInTime();//patInTime
                shareViewUrl += "&patOutTime=" + GlobalVar.mCachePatient.getPatOutTime();//patOutTime
                shareViewUrl += "&patientId=" + model.getPatientId();//patientId
                // Name, age, sex name and diagnosis are URL-encoded as UTF-8; the other values are
                // appended raw.
                shareViewUrl += "&patName=" + URLEncoder.encode(GlobalVar.mCachePatient.getInPatName(), "UTF-8");//patName
                shareViewUrl += "&patAge=" + URLEncoder.encode(GlobalVar.mCachePatient.getPatAge(), "UTF-8");//patAge
                shareViewUrl += "&patSexName=" + URLEncoder.encode(GlobalVar.mCachePatient.getSexName(), "UTF-8");//patSexName
                shareViewUrl += "&diagnosisName=" + URLEncoder.encode(GlobalVar.mCachePatient.getDiagnosisName(), "UTF-8");//diagnosisName
                shareViewUrl += "&patSex=" + GlobalVar.mCachePatient.getSexName();//patSex
                shareViewUrl += "&patHospitalCode=" + GlobalVar.mCachePatient.getPatInHosCode();//patHospitalCode
                // The whole link, including the base address, is rewritten so that ? becomes !, &
                // becomes ; and = becomes a comma. For example, "homepageYGAPP.html?d=8&regId=5"
                // turns into "homepageYGAPP.html!d,8;regId,5". Encoded values contain none of
                // these characters, but raw values are rewritten too.
                shareViewUrl = shareViewUrl.replace("?", "!").replace("&", ";").replace("=", ",");

                // The title and body name the current doctor, and the body also names the doctor's
                // hospital.
                String title = "【" + EimApplication.getCurrentUser().getDocName() + "】" + "医生给您分享了患者检查报告";
                String content = EimApplication.getCurrentUser().getHospitalName() + "的" + "【" + EimApplication.getCurrentUser().getDocName() + "】" + "医生给您分享了一个患者的检查报告信息，请点击查看";
                String pID;
                if (TextUtils.equals("1", GlobalVar.mCachePatient.getIsMz())) {
                    pID = GlobalVar.mCachePatient.getOutPatId();
                } else {
                    pID = GlobalVar.mCachePatient.getPatInHosId();
                }


                // The share is tagged as a PACS report share of type SHARE_TYPE_SHARE and sent
                // along with the cached patient.
                ShareModel shareModel = new ShareModel(shareViewUrl, title, content, ShareModel.SHARE_PACS_REPORT, ShareModel.SHARE_TYPE_SHARE);
                Util.showShare((Activity) mContext, shareModel, GlobalVar.mCachePatient);

            } catch (Exception e1) {
                e1.printStackTrace();
                UtilTips.showTips("分享失败");
            }
        });
    }


}
