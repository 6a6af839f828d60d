/*
 * Shows one pathology report as server-rendered HTML. onCreate reads ExamineId, RegId and ReportId
 * from the intent, sets up the WebView for zoom and fit-to-width, and calls getDetailData. That
 * method sends a GET with the report and examine ids and, when IsSucc is "1", loads the Result
 * string into the WebView. MyWebChromeClient is attached before that load so links followed inside
 * the report stay in this WebView.
 */
package com.dratemex.md.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseNoActionbarActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.model.DocPacsReportModel;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 病理报告详情
 */
public class PathologyReportDetail extends BaseActivity {
	List<DocPacsReportModel> docpacs = new ArrayList<DocPacsReportModel>();
	WebView webview;
	TextView examineId_5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pathology_picture);
		webview = (WebView) findViewById(R.id.url_picture_pathology);
		examineId_5 = (TextView) findViewById(R.id.examineId_5);
		// parseInt throws NumberFormatException when the extra is missing or not numeric;
		// PathologyActivity only opens this screen for examine ids other than "5".
		int examineId = Integer.parseInt(getIntent().getStringExtra("ExamineId"));
		String regId = getIntent().getStringExtra("RegId");
		String ReportId = getIntent().getStringExtra("ReportId");
		actionBar.setTitle("病理报告详情");
		WebSettings ws = webview.getSettings();
		ws.setSupportZoom(true);
		// Wide viewport together with overview mode scales the page to the screen width; the zoom
		// settings let the user enlarge it with built-in controls.
		ws.setUseWideViewPort(true);
		ws.setBuiltInZoomControls(true);
		ws.setLoadWithOverviewMode(true);
		getDetailData(examineId, ReportId, regId);
	}

	// 获取数据
	private void getDetailData(int examineId, String reportId, String regId) {
		AsyncHttpClient httpClient = new AsyncHttpClient();
		String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/Pathology/GetPathologyReprotDetail.json";
		RequestParams rp = new RequestParams();
		rp.add("UserID", EimApplication.getCurrentUser().getUserId());
		rp.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
		JSONObject jso = new JSONObject();
		try {
			jso.put("ReportId", reportId);
			// Sent as a JSON number, not as the string form it had in the intent.
			jso.put("ExamineId", examineId);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		rp.add("RequestParam", jso.toString());
		// A GET, so the params go into the query string.
		httpClient.get(url, rp, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				dialog.show();
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				dialog.dismiss();
				try {
					JSONObject obj = new JSONObject(arg2);
					String succ = obj.getString("IsSucc");
					String message = obj.getString("Message");
					// A failed result shows the server message; Result is still read, and a
					// missing key throws into the catch below, where it is only printed.
					if (!"1".equals(succ)) {
						BaseNoActionbarActivity.showMessage(message);
					}
					String rest = obj.getString("Result");
					if ("1".equals(succ)) {
						// The client must be set before loading so link taps are handled by it
						// rather than by an outside browser.
						webview.setWebViewClient(new MyWebChromeClient());
						// The HTML comes as a string; with a null base URL, relative links in it
						// are not resolved against the server.
						webview.loadDataWithBaseURL(null, rest, "text/html", "utf-8", null);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				// Network failure shows the app's nonetwork string resource and closes the
				// progress dialog.
				BaseNoActionbarActivity.showMessage(getResources().getString(R.string.nonetwork));
				dialog.dismiss();
			}
		});
	}

	/**
	 * Holds a single TZ string with a getter and setter.
	 */
	private class examineId_5_Model {
		private String TZ;

		public String getTZ() {
			return TZ;
		}

		public void setTZ(String tZ) {
			TZ = tZ;
		}

	}
	
		
	final class MyWebChromeClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads the link in the same WebView; returning true tells the WebView the app has
			// handled the navigation itself.
			view.loadUrl(url);
			return true; // 在本界面显示
		}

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
