/*
 * Builds a full-screen patient action menu over the given activity: a header with the patient's
 * name, fixed action entries and a list of configurable functions. The function list is first
 * filled from the locally cached menu and then refreshed from the server, which also rewrites the
 * cache. Fixed entries go through onClickView, which starts the chosen screen and then always
 * dismisses; list entries open their page URL in WebViewActivity. Sharing builds a link whose
 * query separators are swapped for other characters before it reaches Util.showShare.
 */
package com.dratemex.md.dialog.patient;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.activity.InfoCollection;
import com.dratemex.md.activity.PatientInActivity;
import com.dratemex.md.dao.UrlDao;
import com.dratemex.md.model.ShareModel;
import com.dratemex.md.modules.changebed.ChangeBedActivity;
import com.dratemex.md.modules.js.WebViewActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.Util;
import com.dratemex.model.IsoConfigFunModel;
import com.dratemex.model.PatientMenuModel;
import com.dratemex.model.PatientModel;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.net.parse.GsonUtils;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.GlideUtils;
import com.orhanobut.hawk.Hawk;
import com.cyrorel.lib.dialog.impl.HDialoger;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the item-click listener so taps on the configurable function list reach onItemClick.
 */
public class PatientMenuDialog extends HDialoger implements BaseQuickAdapter.OnItemClickListener {

    PatientModel model;
    TextView tv_name;
    View ll_cjdmt;
    View ll_tjjf;

    public PatientMenuDialog(Activity activity, PatientModel model) {
        super(activity, R.style.dialog_pop);
        Window window = getWindow();
        // Drops translucent status and lays content out behind a transparent status bar, so the
        // dialog can cover the whole screen.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        setContentView(R.layout.dialog_patient_menu);
        RecyclerView rv_list = findViewById(R.id.rv_list);
        rv_list.setAdapter(adapter = new PatientMenuAdapter(new ArrayList<>()));
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        adapter.setOnItemClickListener(this);
        tv_name = findViewById(R.id.tv_name);
        ll_cjdmt = findViewById(R.id.ll_cjdmt);
        ll_tjjf = findViewById(R.id.ll_tjjf);

        this.model = model;
        tv_name.setText("姓名: " + model.getInPatName());

        // Both entry rows are always shown regardless of the menu configuration.
        ll_cjdmt.setVisibility(View.VISIBLE);
        ll_tjjf.setVisibility(View.VISIBLE);
        // Shows the cached menu at once so the list is not empty while the network call runs; an
        // empty or missing cache leaves it blank.
        PatientMenuModel menuModel = UrlDao.queryPatientMenu();
        if (menuModel != null) {
            List<IsoConfigFunModel> temp = menuModel.getLevel1Fun();
            if (temp != null && !temp.isEmpty()) {
                adapter.setNewData(temp);
            }
        }
        // Queries function configuration with type "5" for the current user.
        CommonInterface.queryIsoFunctionConfig(EimApplication.getCurrentUser(), "5",
                new AppResultCallback<PatientMenuModel>(PatientMenuModel.class) {
                    @Override
                    public void onRespObjSuccess(BaseModel<PatientMenuModel> paramModel) {
                        // Only when isOne() holds is the result cached via UrlDao and shown; an
                        // empty remote list keeps whatever the cache already put on screen.
                        if (paramModel.isOne()) {
                            PatientMenuModel menuModel = paramModel.getData();
                            if (menuModel != null) {
                                UrlDao.insertOrUpdatePatientMenu(menuModel);
                                List<IsoConfigFunModel> temp = menuModel.getLevel1Fun();
                                if (temp != null && !temp.isEmpty()) {
                                    adapter.setNewData(temp);
                                }
                            }
                        }
                    }
                });

        // All fixed entries share onClickView; ids without their own branch there, such as tv_mdt
        // or tv_media, only dismiss.
        findViewById(R.id.tv_mdt).setOnClickListener(this::onClickView);
        findViewById(R.id.tv_yujingzhi).setOnClickListener(this::onClickView);
        findViewById(R.id.tv_media).setOnClickListener(this::onClickView);
        findViewById(R.id.tv_out_operation).setOnClickListener(this::onClickView);
        findViewById(R.id.iv_close).setOnClickListener(this::onClickView);
        findViewById(R.id.tv_change).setOnClickListener(this::onClickView);
        findViewById(R.id.fl_container).setOnClickListener(this::onClickView);
        findViewById(R.id.ll_cjdmt).setOnClickListener(this::onClickView);
        findViewById(R.id.ll_tjjf).setOnClickListener(this::onClickView);

        findViewById(R.id.llChageBed).setOnClickListener(this::onClickView);
    }

    /**
     * Dispatches on the view id, starts the matching screen, then always falls through to
     * dismiss().
     */
    private void onClickView(View v) {
        int viewId = v.getId();
        // Tapping the backdrop container or the close icon needs no action beyond the dismiss at
        // the end.
        if (viewId == R.id.fl_container || viewId == R.id.iv_close) {
            // only closes the dialog
        } else if (viewId == R.id.tv_change) {

            onlineConsultation();
        } else if (viewId == R.id.ll_cjdmt) {

            toInfoCollection();
        } else if (viewId == R.id.ll_tjjf) {

            // The patient is stored in Hawk both as an object and as Gson JSON before the web page
            // opens.
            Hawk.put("patientinfo", model);
            Hawk.put("patientinfoStr", GsonUtils.bean2Json(model));
            String path = "";
            try {
                URL url = new URL(GlobalVar.N_HIS_API_URL);
                path = url.getPath();
                path = GlobalVar.N_HIS_API_URL.substring(0, GlobalVar.N_HIS_API_URL.lastIndexOf(path)) + "/yixinnurse-vue/#/pages/DoctorOrder/DoctorOrder";
            } catch (Exception e) {
                e.printStackTrace();
            }
            WebViewActivity.open("", path);
        }else if (v.getId()==R.id.llChageBed){
            // Starts the bed-change screen for this patient under the request code PatientInActivity checks.
            ChangeBedActivity.open(model,PatientInActivity.REQUEST_CHANGEBED);
        }
        // Runs after every branch, so each click on a fixed entry closes the menu.
        dismiss();
    }

    PatientMenuAdapter adapter;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Absolute URLs starting with "http" are opened as given; any other page URL is appended
        // to N_HIS_PAGE_URL, e.g. "/p/a" becomes N_HIS_PAGE_URL + "/p/a".
        IsoConfigFunModel temp = (IsoConfigFunModel) adapter.getItem(position);
        String url = temp.getPageUrl();
        WebViewActivity.open("",
                url.startsWith("http") || url.startsWith("https")
                        ? temp.getPageUrl()
                        : GlobalVar.N_HIS_PAGE_URL + temp.getPageUrl());
    }

    /**
     * Binds IsoConfigFunModel items to a row with an optional icon and the function name.
     */
    class PatientMenuAdapter extends BaseQuickAdapter<IsoConfigFunModel, BaseViewHolder> {
        public PatientMenuAdapter(List<IsoConfigFunModel> data) {
            super(R.layout.dialog_patient_menu_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, IsoConfigFunModel item) {
            // The icon is hidden when the item has no icon URL; any exception here is swallowed so
            // the name below is still set.
            try {
                if (!TextUtils.isEmpty(item.getIcon())) {
                    helper.setVisible(R.id.iv_icon, true);
                    GlideUtils.loadImageView(item.getIcon(), (ImageView) helper.getView(R.id.iv_icon));
                } else {
                    helper.setVisible(R.id.iv_icon, false);
                }
            } catch (Exception e) {

            }
            // The name view id comes from the com.dratemex.mvp R class, not from this module's R.
            helper.setText(com.dratemex.mvp.R.id.tv_menu, item.getFunctionName());
        }
    }

    /**
     * Hands the patient to InfoCollection as a Serializable extra under "patient", started from
     * the owner activity.
     */
    private void toInfoCollection() {

        Intent intent = new Intent();
        intent.setClass(getContext(), InfoCollection.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("patient", model);
        intent.putExtras(bundle);
        getOwnerActivity().startActivity(intent);
    }

    // 分享患者信息
    private void onlineConsultation() {
        try {
            // Title and description name the current user's doctor and hospital.
            String shareTitle = "【" + EimApplication.getCurrentUser().getDocName() + "】" + "医生给您分享了患者信息";
            String shareStory = EimApplication.getCurrentUser().getHospitalName() + "的" + "【" + EimApplication.getCurrentUser().getDocName() + "】" + "医生给您分享了一个患者信息，请点击查看";
            // 分享网页
            String shareImageUrl = GlobalVar.WXShareConfig.getYXMiniServerIP() + "homepageYGAPP.html?IPAddress=" + GlobalVar.IP + "&hospitalCode=" + EimApplication.getCurrentUser().getHospitalCode() + "&DoctorId=" + EimApplication.getCurrentUser().getDoctorId() + "&patInHosId=" + model.getPatInHosId() + "&patInHosCode=" + model.getPatInHosCode() + "&outPatCode=" + model.getOutPatCode()
                    + "&registerId=" + model.getRegisterId() + "&outPatId=" + model.getOutPatId()
                    + "&medicalCardNumber=" + model.getOutPatCode() + "&idCard=" + model.getPatIDCard()
                    + "&patName=" + URLEncoder.encode(model.getInPatName(), "UTF-8") + "&patAge=" + URLEncoder.encode(model.getPatAge(), "UTF-8")
                    + "&patSexName=" + URLEncoder.encode(model.getSexName(), "UTF-8") + "&diagnosisName=" + URLEncoder.encode(model.getDiagnosisName(), "UTF-8")
                    + "&patInTime=" + model.getPatInTime() + "&patOutTime=" + model.getPatOutTime()
                    + "&UrlType=1" +
                    "&isMZ=" + model.getIsMz() +"&patSex="+model.getSexName()+"&patHospitalCode="+model.getPatInHosCode();

            // Swaps the query separators, e.g. "a?b=1&c=2" becomes "a!b;1,c;2"; replace changes
            // every "?", and replaceAll treats "&" and "=" as literal characters.
            shareImageUrl = shareImageUrl.replace("?", "!");
            shareImageUrl = shareImageUrl.replaceAll("&", ",");
            shareImageUrl = shareImageUrl.replaceAll("=", ";");

            // Chooses the share type by the current user's getIsMz(): "0" shares as an inpatient,
            // any other value as an outpatient.
            if (TextUtils.equals("0", EimApplication.getCurrentUser().getIsMz())) {//住院

                ShareModel wxShareModel = new ShareModel(
                        shareImageUrl,
                        shareTitle,
                        shareStory,
                        ShareModel.SHARE_INHOS_PAT,
                        ShareModel.SHARE_TYPE_SHARE);
                Util.showShare(getOwnerActivity(), wxShareModel, model);

            } else {// 门诊

                ShareModel wxShareModel = new ShareModel(
                        shareImageUrl,
                        shareTitle,
                        shareStory,
                        ShareModel.SHARE_MZ_PAT,
                        ShareModel.SHARE_TYPE_SHARE);
                Util.showShare(getOwnerActivity(), wxShareModel, model);
            }

        } catch (Exception e) {
            // Any failure while building or sharing is only printed, so the dialog still dismisses
            // without sharing.
            e.printStackTrace();
        }
    }
}
