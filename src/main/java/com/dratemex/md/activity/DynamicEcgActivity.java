/*
 * Live ECG curve on the legacy ECG page, of the patient the caller gives (extra "patient": the
 * record's PatientModel or the older screens' MyPatient), else of GlobalVar.myPatient. Links stay
 * inside the page; back goes back in it first.
 */
package com.dratemex.md.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.view.MyWebView;
import com.dratemex.model.MyPatient;
import com.dratemex.model.PatientModel;
import com.dratemex.model.UserModel;
import com.dratemex.nurseinternet.R;

public class DynamicEcgActivity extends BaseActivity {
    private MyWebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dynamic_ecg);
        mToolbar = findViewById(R.id.toolbar);
        mTitle = findViewById(R.id.title);
        webview = findViewById(R.id.webview);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String u) {
                view.loadUrl(u);
                return true;
            }
        });
        initToolbar(getString(R.string.dynamic_ecg_title));
        Object p = getIntent().getSerializableExtra("patient");
        String patInHosId = "", outPatId = "";
        if (p instanceof PatientModel) {
            patInHosId = ((PatientModel) p).getPatInHosId();
            outPatId = ((PatientModel) p).getOutPatId();
        } else {
            MyPatient patient = p instanceof MyPatient ? (MyPatient) p : GlobalVar.myPatient;
            if (patient != null) {
                patInHosId = patient.getPAT_IN_HOS_ID();
                outPatId = patient.getOUT_PAT_ID();
            }
        }
        UserModel user = EimApplication.getCurrentUser();
        webview.loadUrl(GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/MobileDoctor/Canvas/DrawEcgLine.html?"
                + "HospitalId=" + (user == null ? "" : user.getHospitalId())
                + "&PatInHosId=" + patInHosId
                + "&OutPatId=" + outPatId
                + "&UserID=" + (user == null ? "" : user.getUserId()));
    }

    @Override
    public void onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webview.destroy();
        super.onDestroy();
    }
}
