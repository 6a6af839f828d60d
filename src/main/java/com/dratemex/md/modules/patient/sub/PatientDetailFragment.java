/*
 * Shows a patient's main information page from the mobile-doctor back end inside a WebView and
 * answers the calls the page makes back into the app. onCreateView reads the patient from the host
 * activity's intent and the group from the fragment arguments. It then picks the inpatient or
 * outpatient page, builds its query string and loads it; refresh repeats the build for the shared
 * cached patient. A WebViewClient filters the page's requests by host or path and drives the
 * SwipeRefreshLayout spinner, and a WebChromeClient turns JavaScript alert, confirm and prompt
 * into native dialogs. A bridge object registered as "patinfo" lets the page open report, image
 * and web screens or query another patient, each action posted through mHandler.
 */
package com.dratemex.md.modules.patient.sub;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyrorel.lib.core.HLibrary;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.activity.MedicalCheckDetailsActivity;
import com.dratemex.md.activity.MedicalTestDetailsActivity;
import com.dratemex.md.activity.TheWebView;
import com.dratemex.md.activity.WebViewTest;
import com.dratemex.md.base.BaseFragment;
import com.dratemex.md.base.BasePatientFragment;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.model.DocLisReportModel;
import com.dratemex.model.DocPacsReportModel;
import com.dratemex.model.Group;
import com.dratemex.model.PatientModel;
import com.dratemex.model.webviewModel;
import com.dratemex.nurseinternet.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class PatientDetailFragment extends BasePatientFragment {

    WebView webView;
    SwipeRefreshLayout srl;
    /**
     * Base address of the inpatient page; onCreateView and refresh replace it with the full
     * address, query string included, before loading.
     */
    private String url = GlobalVar.MobileDoctorBackStage + "MobileDoctor/PatMainInfo.html";
    /**
     * Built in step with url from the same query string, but on the other configured host.
     */
    private String mobileyiYouUrl = GlobalVar.HTTP + GlobalVar.OUTIP_china_mobile + "/MobileDoctorBackStage/MobileDoctor/PatMainInfo.html";
    private String unicomyiYouUrl = GlobalVar.HTTP + GlobalVar.OUTIP_unicom + "/MobileDoctorBackStage/MobileDoctor/PatMainInfo.html";
    /**
     * Patient whose page is shown; refresh replaces it with GlobalVar.mCachePatient, and the
     * bridge methods read it when filling intent extras, so they use whichever patient was loaded
     * last.
     */
    private PatientModel patient;

    private String patientId;
    private String patientId_new;
    private Group group;
    private String grouptype;

    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the fragment; the bridge uses it to move work off the WebView's bridge thread.
     */
    Handler mHandler = new Handler();
    /**
     * Effective visit type: "0" selects the inpatient page and any other non-empty value selects
     * the outpatient page; refresh reuses whatever onCreateView left here.
     */
    private String ismzTmp = "";

    /**
     * Requires the host activity's intent to carry a PatientModel under "patient" and the fragment
     * to have an arguments bundle, since both are read without null checks. Pull-to-refresh is
     * disabled, so the SwipeRefreshLayout serves only as a loading spinner driven by MyWebClient.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.medicalview_pager, null);
        srl = (SwipeRefreshLayout) v.findViewById(R.id.srl);
        srl.setEnabled(false);
        webView = (WebView) v.findViewById(R.id.webview);
        patient = (PatientModel) getActivity().getIntent().getSerializableExtra("patient");
        // Visit type is chosen in order: the patient's own flag if it is "1", else GlobalVar.ismz
        // if it is not the empty string, else the current user's flag. Example: a null patient
        // flag becomes "0", an empty GlobalVar.ismz is skipped, and a user flag of "1" gives
        // ismzTmp "1" and the outpatient page.
        String isMz = patient.getIsMz() == null ? "0" : patient.getIsMz();
        if (isMz.equals("1")) {
            ismzTmp = "1";
        } else {
            // A null GlobalVar.ismz also passes this test and sets ismzTmp to null, which the
            // emptiness check below turns into "0".
            if (!"".equals(GlobalVar.ismz)) {
                ismzTmp = GlobalVar.ismz;
            } else {
                ismzTmp = EimApplication.getCurrentUser().getIsMz();
            }

        }

        patientId = patient.getPatInHosId();
        patientId_new=patient.getPatInHosId();
        // Without a group argument, a default Group with get type "1" is used; the result is also
        // stored in the shared GlobalVar.group.
        group = (Group) getArguments().getSerializable("group");
        if (group == null) {
            group = new Group();
            group.setGetType("1");
        }
        GlobalVar.group = group;
        grouptype = group.getGetType();
        //判断 如果是住院病人
        if(TextUtils.isEmpty(ismzTmp)){ismzTmp="0";}
        // An empty or null visit type falls back to "0", the inpatient page.
        if (ismzTmp.equals("0")) {
            // Values are joined into the query by plain string concatenation, so a getter that
            // returns null appears as the text "null". The inpatient query identifies the user by
            // getUserSysId, while the outpatient query below uses getUserId.
            String param = "UserID=" + EimApplication.getCurrentUser().getUserSysId() +
                    "&HospitalId=" + EimApplication.getCurrentUser().getHospitalId() + "&PatInHosId=" + patient.getPatInHosId()
                    + "&DeptId=" + EimApplication.getCurrentUser().getDeptId() +
                    "&PatInHosCode=" + patient.getPatInHosCode() +
                    "&InPatId=" + patient.getInPatId() + "&QueryType=" + GlobalVar.QueryType
                    + "&OutPatId=" + patient.getOutPatId() + "&InPatName=" + patient.getInPatName()
                    +"&patInTime="+patient.getPatInTime()+"&patOutTime="+patient.getPatOutTime()+"&patIDCard="+patient.getPatIDCard();
            url = url + "?" + param;
            mobileyiYouUrl = mobileyiYouUrl + "?" + param;
            unicomyiYouUrl = unicomyiYouUrl + "?" + param;
        }
        //判断如果是门诊病人
        else {

            // The outpatient query is keyed by OutPatId and RegisterId with a fixed isMZ=1, and it
            // targets the DocMzInfo page instead of PatMainInfo.
            String param = "HospitalId=" + EimApplication.getCurrentUser().getHospitalId() +
                    "&OutPatId=" + patient.getOutPatId()
                    + "&UserID=" + EimApplication.getCurrentUser().getUserId()
                    + "&PatName=" + patient.getInPatName()
                    + "&PatAge=" + patient.getPatAge() + "&PatSex=" + patient.getSexName()
                    + "&InPatName=" + patient.getInPatName()+"&isMZ=1&RegisterId=" + patient.getRegisterId()
                    +"&patInTime="+patient.getPatInTime()+"&patOutTime="+patient.getPatOutTime()+"&patIDCard="+patient.getPatIDCard();
            url = GlobalVar.MobileDoctorBackStage + "MobileDoctor/DocMzInfo/DocMzInfo.html" + "?" + param;
            mobileyiYouUrl = GlobalVar.HTTP + GlobalVar.OUTIP_china_mobile + "/MobileDoctorBackStage/MobileDoctor/DocMzInfo/DocMzInfo.html?" + param;
            unicomyiYouUrl = GlobalVar.HTTP + GlobalVar.OUTIP_unicom + "/MobileDoctorBackStage/MobileDoctor/DocMzInfo/DocMzInfo.html?" + param;

        }

        webView.getSettings().setJavaScriptEnabled(true);
        // Remote debugging follows the library's debug flag; this static switch is process-wide
        // and applies to every WebView in the app.
        WebView.setWebContentsDebuggingEnabled(HLibrary.isDebug());
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.setBackgroundColor(getResources().getColor(R.color.white));
        // An alpha of 200 out of 255 leaves the white background slightly translucent.
        webView.getBackground().setAlpha(200);
        // 不使用缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setSupportZoom(true);
        // Wide viewport together with overview mode makes the page open zoomed out to the screen
        // width, with pinch zoom enabled around it.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new MyWebClient());
        // Page scripts see the bridge as the global object "patinfo"; it is added before loadUrl
        // so that the first page load already has it.
        webView.addJavascriptInterface(new JavaScriptInterface(getActivity()), "patinfo");
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.loadUrl(url);
        webView.setVisibility(View.VISIBLE);
        return v;
    }


    /**
     * Reloads the page for GlobalVar.mCachePatient, which must be non-null. It relies on webView
     * and ismzTmp from onCreateView, so it must run after the view has been created.
     */
    @Override
    public void refresh() {
        super.refresh();
        patient = GlobalVar.mCachePatient;
        patientId = patient.getPatInHosId();
        // The base addresses are reset first because the inpatient branch appends to them; without
        // the reset a second refresh would give PatMainInfo.html?UserID=...?UserID=..., with two
        // query strings.
        url = GlobalVar.MobileDoctorBackStage + "MobileDoctor/PatMainInfo.html";
        mobileyiYouUrl = GlobalVar.HTTP + GlobalVar.OUTIP_china_mobile + "/MobileDoctorBackStage/MobileDoctor/PatMainInfo.html";
        unicomyiYouUrl = GlobalVar.HTTP + GlobalVar.OUTIP_unicom + "/MobileDoctorBackStage/MobileDoctor/PatMainInfo.html";
        if (ismzTmp.equals("0")) {
            //住院病人
            String param = "UserID=" + EimApplication.getCurrentUser().getUserSysId() +
                    "&HospitalId=" + EimApplication.getCurrentUser().getHospitalId() + "&PatInHosId=" + patient.getPatInHosId()
                    + "&DeptId=" + EimApplication.getCurrentUser().getDeptId() +
                    "&PatInHosCode=" + patient.getPatInHosCode() +
                    "&InPatId=" + patient.getInPatId() + "&QueryType=" + GlobalVar.QueryType
                    + "&OutPatId=" + patient.getOutPatId() + "&InPatName=" + patient.getInPatName()
                    +"&patInTime="+patient.getPatInTime()+"&patOutTime="+patient.getPatOutTime()+"&patIDCard="+patient.getPatIDCard();
            url = url + "?" + param;
            mobileyiYouUrl = mobileyiYouUrl + "?" + param;
            unicomyiYouUrl = unicomyiYouUrl + "?" + param;
        } else {
            //门诊病人
            String param = "HospitalId=" + EimApplication.getCurrentUser().getHospitalId() +
                    "&OutPatId=" + patient.getOutPatId()
                    + "&UserID=" + EimApplication.getCurrentUser().getUserId()
                    + "&PatName=" + patient.getInPatName()
                    + "&PatAge=" + patient.getPatAge() + "&PatSex=" + patient.getSexName()
                    + "&InPatName=" + patient.getInPatName()+"&isMZ=1&RegisterId=" + patient.getRegisterId()
                            +"&patInTime="+patient.getPatInTime()+"&patOutTime="+patient.getPatOutTime()+"&patIDCard="+patient.getPatIDCard();
            url = GlobalVar.MobileDoctorBackStage + "MobileDoctor/DocMzInfo/DocMzInfo.html" + "?" + param;
            mobileyiYouUrl = GlobalVar.HTTP + GlobalVar.OUTIP_china_mobile + "/MobileDoctorBackStage/MobileDoctor/DocMzInfo/DocMzInfo.html?" + param;
            unicomyiYouUrl = GlobalVar.HTTP + GlobalVar.OUTIP_unicom + "/MobileDoctorBackStage/MobileDoctor/DocMzInfo/DocMzInfo.html?" + param;
        }
        webView.loadUrl(url);
    }

    /**
     * 切换病人信息
     *
     * @param patinhosid
     */
    public void changePatbyid(String patinhosid) {
        // Posts UserID, HospitalId and a JSON RequestParam such as {"patInHosId":"123"} as form
        // fields to the bed-info endpoint on GlobalVar.IP. The reply can only produce a message;
        // the fragment's patient and page stay as they are.
        String requestUrl = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/GetPatBedInfoByPatInHosId.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("UserID", EimApplication.getCurrentUser().getUserId());
        params.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONObject jsonparms = new JSONObject();
        try {
            jsonparms.put("patInHosId", patinhosid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.add("RequestParam", jsonparms.toString());

        client.post(requestUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {

                try {
                    // getString throws when a key is missing, so a reply lacking IsSucc, Message
                    // or Result lands in the catch and shows nothing. Example:
                    // {"IsSucc":"0","Message":"no bed","Result":""} shows "no bed", while
                    // "IsSucc":"1" shows nothing.
                    JSONObject jsonObect = new JSONObject(s);
                    String isSucc = jsonObect.getString("IsSucc");
                    String message = jsonObect.getString("Message");
                    jsonObect.getString("Result");
                    if (!"1".equals(isSucc)) {
                        BaseFragment.showMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });
    }


    /**
     * Keeps every navigation inside this WebView, toggles the spinner around page loads and
     * decides which requests may go to the network.
     */
    final class MyWebClient extends WebViewClient {
        /**
         * Loads the requested address in the same WebView and returns true, so no other app is
         * asked to handle the link.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        /**
         * The spinner shows from page start until onPageFinished or onReceivedError hides it.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            srl.setRefreshing(true);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            srl.setRefreshing(false);
        }

        /**
         * This overload also fires for sub-resource errors, so a failed image or script can hide
         * the spinner before the page itself finishes.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            srl.setRefreshing(false);
        }

        /**
         * Runs on a WebView worker thread for each request. Returning the super result lets the
         * request load normally, while an empty WebResourceResponse with null MIME type, encoding
         * and stream gives the page no content for it.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // servers and sites are matched against the address's host, path names against its path
            String path = String.valueOf(Uri.parse(url).getPath());
            // When GlobalVar.wvmList is set, it replaces the path rules below. A request passes if
            // its host is GlobalVar.IP or GlobalVar.ATMIP, or if the whole address, query
            // included, contains the value of any list entry.
            if (GlobalVar.wvmList != null) {
                if (GlobalVar.isOnServer(url, GlobalVar.IP) || GlobalVar.isOnServer(url, GlobalVar.ATMIP)) {
                    return super.shouldInterceptRequest(view, url);
                }
                for (webviewModel wvm : GlobalVar.wvmList) {
                    if (url.contains(wvm.getValue())) {
                        return super.shouldInterceptRequest(view, url);
                    }
                }

                // Without a list match the request is blocked, even if its path holds a back-end
                // segment, because the path rules are not consulted in this branch.
                return new WebResourceResponse(null, null, null);
            }

            if (!(path.contains("MobileDoctorBackStage") || path.contains("DoctorCircle") || GlobalVar.isOnServer(url, GlobalVar.IP) || GlobalVar.isOnServer(url, GlobalVar.ATMIP) || GlobalVar.isOnServer(url, "o2o.vendor.example") || GlobalVar.isOnServer(url, "pinfo.partner.example") || path.contains("EMIS"))) {
                return new WebResourceResponse(null, null, null);
            }

            return super.shouldInterceptRequest(view, url);
        }
    }

    /**
     * Replaces the page's JavaScript dialogs with native AlertDialogs; the other overrides only
     * call super.
     */
    public class MyWebChromeClient extends WebChromeClient {
        //处理Javascript的对话框、网站图标、网站title、加载进度等
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
        }

        /**
         * The alert is confirmed as soon as the dialog is shown, so the page's script goes on
         * without waiting for the button.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(
                    view.getContext());
            localBuilder.setTitle("对话框").setMessage(message).setPositiveButton("确定", null);
            // The key listener consumes every key, including Back, and the dialog is not
            // cancelable, so only the positive button closes it.
            localBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    Log.v("onJsAlert", "keyCode==" + keyCode + "event="
                            + event);
                    return true;
                }
            });
            localBuilder.setCancelable(false);
            localBuilder.create().show();

            result.confirm();
            return true;
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url,
                                        String message, JsResult result) {
            return super.onJsBeforeUnload(view, url, message, result);
        }

        /**
         * The JsResult is settled by the positive button (confirm), the neutral button (cancel) or
         * the cancel listener, so the page's confirm() returns true or false once the user
         * answers.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   final JsResult result) {
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setTitle("对话框")
                    .setMessage(message)
                    .setPositiveButton("确定",
                            new AlertDialog.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    result.confirm();
                                }
                            })
                    .setNeutralButton("取消",
                            new AlertDialog.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    result.cancel();
                                }
                            });
            b.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                }
            });
            // As with alerts, every key is consumed, so Back cannot dismiss the dialog; any other
            // cancellation still reaches the cancel listener above.
            b.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    Log.v("onJsConfirm", "keyCode==" + keyCode + "event="
                            + event);
                    return true;
                }
            });
            b.create().show();
            return true;
        }

        /**
         * Shows a single-line field pre-filled with the page's default value. The positive button
         * returns the typed text to the page's prompt(), and the neutral button or a cancel makes
         * prompt() return null.
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, final JsPromptResult result) {

            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setTitle("对话框").setMessage(message);
            final EditText et = new EditText(view.getContext());
            et.setSingleLine();
            et.setText(defaultValue);
            b.setView(et)
                    .setPositiveButton("确定",
                            (dialog, which) -> result.confirm(et.getText().toString()))
                    .setNeutralButton("取消",
                            new AlertDialog.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    result.cancel();
                                }
                            });
            b.setOnCancelListener(dialog -> result.cancel());
            b.setOnKeyListener((dialog, keyCode, event) -> {
                Log.v("onJsPrompt", "keyCode==" + keyCode + "event="
                        + event);
                return true;
            });

            b.create().show();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

            super.onReceivedTitle(view, title);
        }

        @Override
        public void onRequestFocus(WebView view) {
            super.onRequestFocus(view);

        }
    }

    public class JavaScriptInterface {
        Context mContext;

        /** Instantiate the interface and set the context */
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        /**
         * Opens the address with the given title shown; the one-argument form below opens it with
         * the title hidden.
         */
        @JavascriptInterface
        public void openWebview(String url, String title) {
            mHandler.post(() -> openWebview(url,title,false));
        }

        @JavascriptInterface
        public void openWebview(String url) {
            mHandler.post(() -> openWebview(url,null,true));
        }

        /**
         * Example: openWebview("a.html", "Report") starts TheWebView with hidetitle false and
         * title "Report", while openWebview("a.html") sends hidetitle true and no title extra.
         */
        private void openWebview(String url, String title, boolean hideTitle) {
            Intent intent = new Intent();
            intent.setClass(getActivity(),
                    TheWebView.class);
            intent.putExtra("url", url);
            intent.putExtra("hidetitle",hideTitle);
            if(!hideTitle) {
                intent.putExtra("title", title);
            }
            startActivity(intent);
        }

        /**
         * Inpatient check report: wraps the registration id in a one-item DocPacsReportModel list
         * with a fixed body-part label, and takes the outpatient id from the held patient.
         */
        @JavascriptInterface
        public void openMedicalCheck(String regId, String queryType,String inPatName) {
            mHandler.post(() -> {
                List<DocPacsReportModel> lists = new ArrayList<>();
                Intent intent = new Intent(getActivity(), MedicalCheckDetailsActivity.class);
                DocPacsReportModel dpm = new DocPacsReportModel();
                dpm.setREGISTRATION_ID(regId);
                dpm.setSTUDY_BODYPART("检查报告");
                lists.add(dpm);
                // The ArrayList is cast to Serializable so the whole list travels as a single
                // intent extra.
                intent.putExtra("docpacs", (Serializable) lists);
                intent.putExtra("outpatid", patient.getOutPatId());
                intent.putExtra("regid", regId);
                intent.putExtra("QueryType", queryType);
                intent.putExtra("InPatName", inPatName);
                startActivity(intent);
            });
        }

        /**
         * Same screen and extras as openMedicalCheck, but the outpatient id and query type come
         * from the page's arguments instead of the held patient.
         */
        @JavascriptInterface
        public void openMedicalCheckMZ(String RegID, String outpatid, String fal,String InPatName) {

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    List<DocPacsReportModel> lists = new ArrayList<>();
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), MedicalCheckDetailsActivity.class);

                    DocPacsReportModel dpm = new DocPacsReportModel();
                    dpm.setREGISTRATION_ID(RegID);
                    dpm.setSTUDY_BODYPART("检查报告");
                    lists.add(dpm);
                    intent.putExtra("docpacs", (Serializable) lists);
                    intent.putExtra("outpatid", outpatid);
                    intent.putExtra("regid", RegID);
                    intent.putExtra("QueryType", fal);
                    intent.putExtra("InPatName", InPatName);
                    startActivity(intent);

                }
            });

        }

        /**
         * Wraps the key number in a one-item DocLisReportModel list and sends the whole held
         * patient along with the query type.
         */
        @JavascriptInterface
        public void openMedicalTestDetailsMZ(String keyNo, String faval) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), MedicalTestDetailsActivity.class);
                    List<DocLisReportModel> dlrm = new ArrayList<>();
                    DocLisReportModel docLisReportModel = new DocLisReportModel();
                    docLisReportModel.setKEYNO(keyNo);
                    dlrm.add(docLisReportModel);
                    intent.putExtra("docLis", (Serializable) dlrm);
                    intent.putExtra("QueryType", faval);
                    intent.putExtra("patient", patient);
                    startActivity(intent);
                }
            });
        }

        /**
         * Builds the same intent as openMedicalTestDetailsMZ.
         */
        @JavascriptInterface
        public void openMedicalTestDetails(String keyNo, String faval) {

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), MedicalTestDetailsActivity.class);
                    List<DocLisReportModel> dlrm = new ArrayList<>();
                    DocLisReportModel docLisReportModel = new DocLisReportModel();
                    docLisReportModel.setKEYNO(keyNo);
                    dlrm.add(docLisReportModel);
                    intent.putExtra("docLis", (Serializable) dlrm);
                    intent.putExtra("QueryType", faval);
                    intent.putExtra("patient", patient);
                    startActivity(intent);
                }
            });
        }

        /**
         * Opens WebViewTest with the registration id from the page and the held patient's
         * outpatient id, sent as an empty string when that id is null or empty.
         */
        @JavascriptInterface
        public void openMedicalImageMZ(String url,String regid) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent=new Intent(getActivity(),
                            WebViewTest.class);
                    intent.putExtra("outpatid", TextUtils.isEmpty(patient.getOutPatId()) ? "" : patient.getOutPatId());
                    intent.putExtra("regid",regid);

                    startActivity(intent);
                }
            });
        }

        /**
         * Lets the page ask the server about another patient by inpatient id; only a reply whose
         * IsSucc is not "1" produces a visible message.
         */
        @JavascriptInterface
        public void changePat(String patinhosid) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    changePatbyid(patinhosid);
                }
            });
        }
    }
}
