/*
 * The app's JavaScript bridge for web pages ("android" by default). It adds to the shared
 * BaseJavaScriptInterface the patient jumps (yx_toPatientView_1 opens the patient detail screen
 * for the patient JSON the page sends, yx_toPatientListView_1 the ward's patient list) and the
 * drug-signature call, and keeps the Sonic session client of the page when there is one.
 */
package com.dratemex.md.modules.js;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.activity.PatientInActivity;
import com.dratemex.md.modules.js.rt.SonicSessionClientImpl;
import com.dratemex.md.modules.patient.view.PatientDetailActivity;
import com.dratemex.model.PatientModel;
import com.dratemex.mvp.js.BaseJavaScriptInterface;
import com.dratemex.net.parse.GsonUtils;
import com.dratemex.utils.JsUtils;

import org.json.JSONObject;

public class SonicJavaScriptInterface extends BaseJavaScriptInterface {

    protected final SonicSessionClientImpl sessionClient;

    public SonicJavaScriptInterface(Activity activity, SonicSessionClientImpl sessionClient, WebView webView) {
        super(activity, webView);
        this.sessionClient = sessionClient;
    }

    public SonicJavaScriptInterface(Fragment fragment, SonicSessionClientImpl sessionClient, WebView webView) {
        super(fragment, webView);
        this.sessionClient = sessionClient;
    }

    /**
     * Opens the patient detail screen; data is the patient as JSON (PatientModel fields).
     */
    @Override
    @JavascriptInterface
    public void yx_toPatientView_1(String data) {
        setJsMethodName("yx_toPatientView_1");
        PatientModel patient = TextUtils.isEmpty(data) ? null : GsonUtils.jsonOnlyObject(data, PatientModel.class);
        Activity activity = useContext();
        if (patient == null || activity == null) {
            JsUtils.execCallback(webView, JsUtils.ERROR, "患者信息为空");
            return;
        }
        activity.runOnUiThread(() -> PatientDetailActivity.open(activity, patient));
    }

    /**
     * Opens the ward's patient list; data may name the title and the list type
     * ({"title":"我的患者","type":3}), by default the department's patients.
     */
    @Override
    @JavascriptInterface
    public void yx_toPatientListView_1(String data) {
        setJsMethodName("yx_toPatientListView_1");
        String title = "本科患者";
        int type = 1;
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject json = new JSONObject(data);
                title = json.optString("title", title);
                type = json.optInt("type", type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Activity activity = useContext();
        if (activity == null) {
            return;
        }
        String finalTitle = title;
        int finalType = type;
        activity.runOnUiThread(() -> PatientInActivity.open(activity, finalTitle, finalType));
    }

    /**
     * Stores the doctor's drug-signature picture address on the current user.
     */
    @JavascriptInterface
    public void setDrugSignPic(String picUrl) {
        setJsMethodName("setDrugSignPic");
        if (EimApplication.getCurrentUser() != null) {
            EimApplication.getCurrentUser().setDrugSignPic(picUrl);
        }
    }
}
