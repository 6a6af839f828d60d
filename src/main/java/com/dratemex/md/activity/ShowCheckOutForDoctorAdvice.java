/*
 * Displays a report as HTML inside a WebView, fetching it from one of two server endpoints chosen
 * by the intent extra "idea": "1" loads an examination report by RegID, and any other value loads
 * a pathology report by docOrderId. Both requests follow the same path: they show the inherited
 * progress dialog on start and dismiss it on success or failure. On success they parse a JSON
 * reply with IsSucc, Message and Result, and they load Result into the WebView when IsSucc is "1"
 * and show Message otherwise. Only the WebView field is shared between onCreate and the two
 * response handlers.
 */
package com.dratemex.md.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseNoActionbarActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.nurseinternet.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowCheckOutForDoctorAdvice extends BaseActivity {

    WebView wv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // actionBar is inherited from BaseActivity and is titled before the content view is set.
        actionBar.setTitle("检查报告");
        setContentView(R.layout.activity_show_check_test_report_for_doctor_advice);
        wv = (WebView) findViewById(R.id.wv_for_show_from_doc_advice);
        wv.getSettings().setDefaultTextEncodingName("utf-8");
        // Wide viewport with overview mode scales the report page to the screen width, and the
        // initial scale is then set to 150 percent.
        wv.getSettings().setUseWideViewPort(true);
        wv.getSettings().setLoadWithOverviewMode(true);
        wv.setInitialScale(150);
        wv.getSettings().setSupportMultipleWindows(true);
        wv.getSettings().setUseWideViewPort(true);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // JavaScript and DOM storage are turned on so that script in the returned HTML can run.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setSupportZoom(true);
        wv.getSettings().setBuiltInZoomControls(true);
        wv.getSettings().setDomStorageEnabled(true);
        // Setting any WebViewClient makes link navigation stay inside this WebView instead of
        // leaving for an external browser.
        wv.setWebViewClient(new MyWebViewClient());
        // The "idea" extra is required, because equals is called on it directly.
        if (getIntent().getStringExtra("idea").equals("1")) {
            // A missing RegID is sent as an empty string instead of null.
            getDetailData(getIntent().getStringExtra("RegID") == null ? "" : getIntent().getStringExtra("RegID"));
        } else {
            getPathology();
        }
        wv.scrollTo(180, 0);
    }

    /**
     * 获取检查报告的详情
     */
    private void getDetailData(String regID) {
        AsyncHttpClient client = new AsyncHttpClient();
        // Endpoint for the examination-report detail, requested with GET.
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/GetDocPacsReprotDetail.json";
        RequestParams requestParams = new RequestParams();
        requestParams.add("UserID", EimApplication.getCurrentUser().getUserId());
        requestParams.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONObject job = new JSONObject();
        try {
            job.put("RegID", regID);
            job.put("QueryType", GlobalVar.QueryType);
            // With org.json, putting a null value removes the key, so a missing InPatName extra is
            // left out of the JSON rather than sent as null.
            job.put("InPatName", getIntent().getStringExtra("InPatName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestParams.add("RequestParam", job.toString());
        client.get(url, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                // Shown at start and dismissed in both onSuccess and onFailure, so the indicator
                // never outlives the request.
                dialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                dialog.dismiss();
                try {
                    JSONObject job = new JSONObject(responseString);
                    String IsSucc = job.getString("IsSucc");
                    String Message = job.getString("Message");
                    String Result = job.getString("Result");
                    if ("1".equals(IsSucc)) {
                        // Result is the report body as an HTML string; it is loaded with no base
                        // URL, so the page is rendered from this string alone.
                        wv.loadDataWithBaseURL(null, Result, "text/html", "utf-8", null);
                    } else {
                        BaseNoActionbarActivity.showMessage(Message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseNoActionbarActivity.showMessage("检查报告获取失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                BaseNoActionbarActivity.showMessage(getResources().getString(R.string.nonetwork));
                dialog.dismiss();
            }
        });
    }

    /**
     * 病理获取详情
     */
    private void getPathology() {
        AsyncHttpClient client = new AsyncHttpClient();
        // Endpoint for the pathology report, which also needs the user's system ID in addition to
        // user and hospital IDs.
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/TreatTimeLine/ShowPacsBGJG.json";
        RequestParams requestParams = new RequestParams();
        requestParams.add("UserID", EimApplication.getCurrentUser().getUserId());
        requestParams.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        requestParams.add("UserSysID", EimApplication.getCurrentUser().getUserSysId());
        JSONObject job = new JSONObject();
        try {
            job.put("DocOrderId", getIntent().getStringExtra("docOrderId"));
            // Fixed flag sent with every pathology request alongside the order ID.
            job.put("FlagPIS", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestParams.add("RequestParam", job.toString());
        client.get(url, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                dialog.dismiss();
                try {
                    JSONObject job = new JSONObject(responseString);
                    String IsSucc = job.getString("IsSucc");
                    String Message = job.getString("Message");
                    String Result = job.getString("Result");
                    if ("1".equals(IsSucc)) {
                        wv.loadDataWithBaseURL(null, Result, "text/html", "utf-8", null);
                    } else {
                        BaseNoActionbarActivity.showMessage(Message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                BaseNoActionbarActivity.showMessage(getResources().getString(R.string.nonetwork));
                dialog.dismiss();
            }
        });
    }

    /**
     * Both overrides only call super, so the class's effect is the in-WebView navigation that any
     * WebViewClient brings.
     */
    private class MyWebViewClient extends WebViewClient {


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
