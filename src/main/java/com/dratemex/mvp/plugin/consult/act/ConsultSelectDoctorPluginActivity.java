/*
 * Shows where a consultation can be sent: three fixed entries (friends, groups, WeChat), followed
 * by options the presenter fetches for getDoctorId and getDistrict. A tap on each entry is routed
 * to the matching flow. The subclass supplies the actual navigation through startGroup,
 * startWebview and startFriend, and may override getDoctorId and getDistrict, which return null
 * here. Patient and share data come from the launch intent and must be present, because the click
 * handling reads them without null checks.
 */
package com.dratemex.mvp.plugin.consult.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.dratemex.EimMvpApp;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.model.OptDocModile;
import com.dratemex.model.PatientModel;
import com.dratemex.model.ShareModel;
import com.dratemex.mvp.R;
import com.dratemex.mvp.plugin.consult.presenter.ConsultSelectDoctorPluginPresenter;
import com.dratemex.mvp.plugin.consult.view.ConsultSelectDoctorPluginView;
import com.dratemex.utils.GlideUtils;
import com.dratemex.utils.GlobalVar;
import com.dratemex.utils.MVPUtils;
import com.orhanobut.hawk.Hawk;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/***会诊选择医生打包插件***/
public abstract class ConsultSelectDoctorPluginActivity extends BaseExtActivity<ConsultSelectDoctorPluginPresenter> implements ConsultSelectDoctorPluginView, BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    /**
     * Request codes for the flows started from this screen; only REQUEST_JIGOOU_CODE and
     * REQUEST_S_PLATFORM_CODE are passed to startWebview in this class.
     */
    public static final int REQUEST_WEIXIN_CODE = 0x001;
    public static final int REQUEST_FRIEND_FRIEDN_CODE = 0x002;
    public static final int REQUEST_GROUP_CODE = 0x003;
    public static final int REQUEST_JIGOOU_CODE = 0x004;
    public static final int REQUEST_S_PLATFORM_CODE = 0x005;
    protected PatientModel myPatient;
    protected ShareModel shareModel;
    SelectDocAdapter adapter;

    @Override
    protected ConsultSelectDoctorPluginPresenter createPresenter() {
        return new ConsultSelectDoctorPluginPresenter(this);
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        myPatient = (PatientModel) getIntent().getSerializableExtra("myPatient");

        shareModel = (ShareModel) getIntent().getSerializableExtra("shareModel");

        RecyclerView recyclerView = findViewById(R.id.rv_doc_list);
        adapter = new SelectDocAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        initToolbar("选择医生");

        List<OptDocModile> docModiles = new ArrayList<>();
        docModiles.add(new OptDocModile("friend", "我的朋友", R.drawable.ic_icon_pengyou));
        docModiles.add(new OptDocModile("group", "我的群组", R.drawable.ic_icon_group));
        docModiles.add(new OptDocModile("weixin", "微信好友", R.drawable.ic_icon_weixin));
        // The fixed entries go in first, so the fetched options are appended after them.
        adapter.setNewData(docModiles);
        // Must run after adapter is set, since onConsultOptListSuccess adds the answer straight to
        // it.
        mPresenter.requestConsultList(getDoctorId(), getDistrict());
    }


    public String getDoctorId() {
        return null;
    }

    protected String getDistrict() {
        return null;
    }

    @Override
    public void setListener() {
        // adapter is created in initViewAndData, so this line throws if that method has not run
        // yet.
        adapter.setOnItemClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_consult_select_doctor_plugin;
    }

    @Override
    public void onFailure(String code, String msg) {

    }


    @Override
    public void onConsultOptListSuccess(List<OptDocModile> data) {
        // Picks an icon by option type: "1" gets its own icon, while "2" and every other type
        // share ic_mvp_jigou_plugin. The list is changed in place and then appended after the
        // existing entries.
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals("1", data.get(i).getOptType())) {
                data.get(i).setImgRes(R.drawable.ic_icon_zhongliu);
            } else if (TextUtils.equals("2", data.get(i).getOptType())) {
                data.get(i).setImgRes(R.drawable.ic_mvp_jigou_plugin);
            } else {
                data.get(i).setImgRes(R.drawable.ic_mvp_jigou_plugin);
            }
        }

        adapter.addData(data);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OptDocModile optDocModile = (OptDocModile) adapter.getItem(position);
        // The patient is stored as JSON under "patientinfoStr" before the branch, so it is written
        // for every option tapped.
        Hawk.put("patientinfoStr", new Gson().toJson(myPatient));
        if (TextUtils.equals(optDocModile.getOptType(), "2")) {
            String patientSex = "2";
            // A login user whose isMz is "0" gives flagInHos "1"; any other value, including null,
            // gives "2".
            String flagInHos = TextUtils.equals(GlobalVar.LOGINUSER.getIsMz(), "0") ? "1" : "2";
            // The sex code is "1" only for the exact name 男; any other value leaves it at "2".
            if (TextUtils.equals(myPatient.getSexName(), "男")) {
                patientSex = "1";
            }


            // Only the patient name and the diagnosis are URL-encoded; all other values, including
            // the share URL, are appended as they are.
            startWebview(GlobalVar.BaiLingonlineUrl + "TurnConsulation/turnConsulation.html?doctorName=" + GlobalVar.YXBaiLingModel.getDocName() + "&patientName=" + URLEncoder.encode(myPatient.getInPatName()) + "&patientSex=" + patientSex + "&patientAge=" + myPatient.getPatAge() + "&patientDiagnose=" + URLEncoder.encode(String.valueOf(myPatient.getDiagnosisName())) + "&district=" + GlobalVar.YXBaiLingModel.getDistrict() + "&doctorId=" + GlobalVar.YXBaiLingDocID + "&doctorName=" + GlobalVar.YXBaiLingModel.getDocName() + "&hospitalCode=" + GlobalVar.YXBaiLingModel.getHospitalCode() + "&patientName=" + URLEncoder.encode(myPatient.getInPatName()) + "&patInHosId=" + myPatient.getPatInHosId() + "&outPatId=" + myPatient.getOutPatId() + "&ipAddress=" + GlobalVar.IP + "&flagZy=1&flagInHos=" + flagInHos + "&shareUrl=" + shareModel.getUrl(), REQUEST_JIGOOU_CODE);
        } else if (TextUtils.equals(optDocModile.getOptType(), "weixin")) {

            MVPUtils.WXShare(this, shareModel, myPatient, "", false);
        } else if (TextUtils.equals(optDocModile.getOptType(), "1")) {//专科平台


            // flagSource is "4" when the patient's isMz is "1" and "3" otherwise; the other query
            // values come from EimMvpApp's current user.
            String flagSource = "3";
            if (TextUtils.equals("1", myPatient.getIsMz())) {
                flagSource = "4";
            }
            startWebview(GlobalVar.SpecialistPlatformServer + "/web/tumour/askHelp/platFormList.html?doctorId=" + EimMvpApp.getCurrentUser().getDoctorId() + "&district=" + EimMvpApp.getCurrentUser().getDistrict() + "&registrationId=" + shareModel.getRegId() + "&requestType=" + shareModel.getRequestType() + "&hospitalCode=" + EimMvpApp.getCurrentUser().getHospitalCode() + "&ipAddress=" + EimMvpApp.getCurrentUser().getFrontEndIpAddr() + "&flagSource=" + flagSource + "&sourceAppType=2&doctorName=" + EimMvpApp.getCurrentUser().getDocName(), REQUEST_S_PLATFORM_CODE);
        } else if (TextUtils.equals(optDocModile.getOptType(), "group")) {
            // The group flow gets the option type, the share and patient data, an empty outTradeNo
            // and isfree set to false; the subclass decides which screen opens.
            Intent detailInt = new Intent();
            detailInt.putExtra("optType", optDocModile.getOptType());
            detailInt.putExtra("shareModel", shareModel);
            detailInt.putExtra("myPatient", myPatient);
            detailInt.putExtra("outTradeNo", "");
            detailInt.putExtra("isfree", false);
            startGroup(detailInt);
        } else {
            // Every other type, including "friend" and any fetched option other than "1" and "2",
            // goes to the friend flow with its type as optType.
            startFriend(optDocModile.getOptType());
        }
    }

    protected abstract void startGroup(Intent detailInt);

    protected abstract void startWebview(String url, int requestCode);

    /**
     * Packs the type together with the share and patient data and hands the intent to the abstract
     * startFriend overload.
     */
    void startFriend(String optDocModile) {
        Intent detailInt = new Intent();
        detailInt.putExtra("optType", optDocModile);
        detailInt.putExtra("shareModel", shareModel);
        detailInt.putExtra("myPatient", myPatient);
        startFriend(detailInt);
    }

    protected abstract void startFriend(Intent detailInt);

    public String getIsMz() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // The search button opens the friend flow with optType "search".
        startFriend("search");
    }

    class SelectDocAdapter extends BaseQuickAdapter<OptDocModile, BaseViewHolder> {


        public SelectDocAdapter(List<OptDocModile> data) {
            super(R.layout.item_consult_plugin, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OptDocModile item) {
            // The title and message rows both show the option name.
            helper.setText(R.id.tv_title, item.getOptName());
            helper.setText(R.id.tv_msg, item.getOptName());


            // Loads the item's drawable resource, falling back to ic_mvp_jigou_plugin.
            GlideUtils.loadImage(((ImageView) helper.getView(R.id.iv_avatar)), item.getImgRes(), R.drawable.ic_mvp_jigou_plugin);

        }
    }


}
