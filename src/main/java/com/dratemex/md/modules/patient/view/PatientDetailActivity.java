/*
 * Patient detail screen: a header with the patient and one tab per level-one function of the
 * patient's tab config (asked for the given group, this patient and the user). The patient is
 * handed over the way the tab fragments read it: Hawk "patientinfo" and GlobalVar.mCachePatient.
 * The presenter turns the config into fragments (medical documents, lab and PACS reports, orders, costs, web pages).
 */
package com.dratemex.md.modules.patient.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.modules.patient.adapter.MainPagerAdapter;
import com.dratemex.md.modules.patient.presenter.PatientDetailPresenter;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.model.GroupMenuModel;
import com.dratemex.model.IsoConfigFunModel;
import com.dratemex.model.PatientModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class PatientDetailActivity extends BaseExtActivity<PatientDetailPresenter> implements PatientDetailView {

    public static final String EXT_TYPE = "type";
    /**
     * Config type of the patient detail tabs when the caller names none.
     */
    public static final String TYPE_PATIENT = "2";

    TextView tv_pat_name;
    TextView tv_pat_info;
    TabLayout tab_layout;
    ViewPager vp_content;

    public static void open(Context context, PatientModel patient) {
        open(context, patient, TYPE_PATIENT);
    }

    public static void open(Context context, PatientModel patient, String type) {
        if (context == null || patient == null) {
            return;
        }
        Hawk.put("patientinfo", patient);
        GlobalVar.mCachePatient = patient;
        Intent intent = new Intent(context, PatientDetailActivity.class);
        intent.putExtra(EXT_TYPE, type);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected PatientDetailPresenter createPresenter() {
        return new PatientDetailPresenter(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_patient_detail;
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        initToolbar("患者详情");
        tv_pat_name = findViewById(R.id.tv_pat_name);
        tv_pat_info = findViewById(R.id.tv_pat_info);
        tab_layout = findViewById(R.id.tab_layout);
        vp_content = findViewById(R.id.vp_content);

        PatientModel patient = Hawk.get("patientinfo", new PatientModel());
        tv_pat_name.setText(patient.getInPatName());
        StringBuilder info = new StringBuilder();
        if (!TextUtils.isEmpty(patient.getBedShowNo())) {
            info.append(patient.getBedShowNo()).append("床  ");
        }
        if (!TextUtils.isEmpty(patient.getSexName())) {
            info.append(patient.getSexName()).append("  ");
        }
        if (!TextUtils.isEmpty(patient.getPatAge())) {
            info.append(patient.getPatAge()).append("  ");
        }
        if (!TextUtils.isEmpty(patient.getPatInHosCode())) {
            info.append(patient.getPatInHosCode());
        }
        tv_pat_info.setText(info.toString().trim());

        String type = getIntent().getStringExtra(EXT_TYPE);
        mPresenter.getIsoConfigFunVoResponseResult(TextUtils.isEmpty(type) ? TYPE_PATIENT : type, patient, EimApplication.getCurrentUser());
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onSuccessPatTopMenu(List<GroupMenuModel> dataObj, String basicRole) {
        // this screen builds its tabs from the NHis function config only
    }

    @Override
    public void onSuccessPatTopMenuNHis(List<IsoConfigFunModel> dataObj) {
        if (dataObj == null) {
            dataObj = new ArrayList<>();
        }
        List<Fragment> fragments = mPresenter.processPatientTopTabNHis(dataObj);
        vp_content.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), fragments));
        vp_content.setOffscreenPageLimit(Math.max(1, fragments.size()));
        tab_layout.setupWithViewPager(vp_content);
        for (int i = 0; i < dataObj.size() && i < tab_layout.getTabCount(); i++) {
            TabLayout.Tab tab = tab_layout.getTabAt(i);
            if (tab != null) {
                tab.setText(dataObj.get(i).getFunctionName());
            }
        }
        tab_layout.setTabMode(dataObj.size() > 4 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
    }

    @Override
    public void onFailure(String code, String message) {
        super.onFailure(code, message);
        UtilTips.showTips(message);
    }
}
