/*
 * Shows one patient's detail page in a WebView and connects that page and the options menu to the
 * app's other screens. onCreateView decides between inpatient ("0") and outpatient ("1") mode. It
 * builds the same query string onto three page addresses: the current server and two external
 * hosts. It then loads the current-server address, and refresh rebuilds the URLs the same way. The
 * page reaches the fragment through the "patinfo" JavaScript bridge, whose methods post their work
 * to mHandler, and changePat lets the page swap the current patient through changePatbyid. The
 * patient, group, patientId and ismzTmp fields are shared by the menu handler, the bridge and the
 * HTTP callback.
 */
package com.dratemex.md.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.activity.ActivityDoctorAdvice;
import com.dratemex.md.activity.CheckUpActivity;
import com.dratemex.md.activity.MedicalCheckDetailsActivity;
import com.dratemex.md.activity.MedicalRecordInfoActivity;
import com.dratemex.md.activity.MedicalTestDetailsActivity;
import com.dratemex.md.activity.NursingActivity;
import com.dratemex.md.activity.PathologyActivity;
import com.dratemex.md.activity.TheWebView;
import com.dratemex.md.activity.WebViewTest;
import com.dratemex.md.base.BaseFragment;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.HttpsUtil;
import com.dratemex.model.DocLisReportModel;
import com.dratemex.model.DocPacsReportModel;
import com.dratemex.model.Group;
import com.dratemex.model.MyPatient;
import com.dratemex.model.webviewModel;
import com.dratemex.nurseinternet.R;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment reads GlobalVar.myPatient and GlobalVar.ismz and writes GlobalVar.group, so those
 * globals must be set before its view is created.
 */
public class MenuFragmentPatientsView extends BaseFragment {

	/**
	 * The patient every menu action and bridge call works on; it is taken from GlobalVar.myPatient
	 * and replaced by a successful changePatbyid.
	 */
	private MyPatient patient;
	/**
	 * Comes from the "group" argument, or is a new Group with GetType "1" when absent; it is
	 * published to GlobalVar.group and its GetType gates the medical-record editor.
	 */
	private Group group;
	/**
	 * GetType captured in onCreateView, so changePatbyid can restore it when the opening patient
	 * is selected again.
	 */
	private String grouptype;
	WebView webView;
	/**
	 * Monitor == 监护仪，PatMainInfo == 住院
	 */
	private String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/MobileDoctor/PatMainInfo.html";
	/**
	 * Copies of url aimed at external hosts; they carry the same query as url and are used only by
	 * the share menu item.
	 */
	private String mobileyiYouUrl = GlobalVar.HTTP + GlobalVar.OUTIP_china_mobile + "/MobileDoctorBackStage/MobileDoctor/PatMainInfo.html";
	private String unicomyiYouUrl = GlobalVar.HTTP + GlobalVar.OUTIP_unicom + "/MobileDoctorBackStage/MobileDoctor/PatMainInfo.html";
	/**
	 * PAT_IN_HOS_ID of the current patient, passed as the "patientId" extra to several activities.
	 */
	private String patientId;
	/**
	 * Set only in onCreateView, so it keeps the id of the patient the fragment opened with;
	 * changePatbyid compares against it.
	 */
	private String patientId_new;
	SwipeRefreshLayout srl;

	Button bt_viewpage_menu;
	/**
	 * Created on the thread that builds the fragment; JavaScript bridge calls arrive on another
	 * thread and post to it before starting activities.
	 */
	Handler mHandler = new Handler();
	/**
	 * Mode chosen once in onCreateView: "0" builds the PatMainInfo page, anything else the
	 * DocMzInfo page; refresh reuses it unchanged.
	 */
	private String ismzTmp = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated with a null parent, so layout parameters from the container are not applied.
		View view = inflater.inflate(R.layout.medicalview_pager, null);
		srl = (SwipeRefreshLayout) view.findViewById(R.id.srl);
		// 设置不能刷新
		srl.setEnabled(false);
		webView = (WebView) view.findViewById(R.id.webview);
		getActivity().getIntent();
		// GlobalVar.myPatient must be non-null here, because getISMZ is called on it straight
		// away.
		patient = GlobalVar.myPatient;
		// Priority order: a patient ISMZ of "1" forces outpatient (null counts as "0"); otherwise
		// a non-empty GlobalVar.ismz wins; otherwise the current user's IsMz is used. Example:
		// ISMZ null, GlobalVar.ismz "", user IsMz "1" gives "1".
		if ((patient.getISMZ() == null ? "0" : patient.getISMZ()).equals("1")){
			ismzTmp = "1";
		} else {
			if (!"".equals(GlobalVar.ismz)) {
				ismzTmp = GlobalVar.ismz; // ismz=0 在院，ismz=1 门诊
			} else {
				ismzTmp = EimApplication.getCurrentUser().getIsMz(); // ismz=0 在院，ismz=1 门诊
			}
		}
		// 门诊可能有空字符串
		if (TextUtils.isEmpty(ismzTmp)){
			// TextUtils.isEmpty also returns true for null, so both a missing and an empty value
			// fall back to inpatient mode.
			ismzTmp = "0";
		}

		patientId = patient.getPAT_IN_HOS_ID();
		patientId_new = patient.getPAT_IN_HOS_ID();

		// getArguments() is dereferenced without a check, so the fragment must be created with an
		// arguments Bundle, even if it has no "group" entry.
		Bundle args = getArguments();
		group = (Group) args.getSerializable("group");
		if(group == null){
			group = new Group();
			group.setGetType("1");//1直接启动  2从成员列表启动
		}
		GlobalVar.group = group;
		grouptype = group.getGetType();

		// Inpatient query. UserID carries the user's system id here, while the outpatient branch
		// sends UserID and UserSysID separately. Values are joined as-is, without URL encoding, so
		// a name containing "&" would split its parameter.
		if (ismzTmp.equals("0")) {
			String params = "UserID=" + EimApplication.getCurrentUser().getUserSysId()
					+ "&HospitalId=" + EimApplication.getCurrentUser().getHospitalId()
					+ "&PatInHosId=" + patient.getPAT_IN_HOS_ID()
					+ "&DeptId=" + EimApplication.getCurrentUser().getDeptId()
					+ "&PatInHosCode=" + patient.getPAT_IN_HOS_CODE()
					+ "&InPatId=" + patient.getIN_PAT_ID()
					+ "&QueryType=" + GlobalVar.QueryType
					+ "&OutPatId=" + patient.getOUT_PAT_ID()
					+ "&InPatName=" + patient.getIN_PAT_NAME();
			url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/MobileDoctor/PatMainInfo.html?" + params;
			mobileyiYouUrl = GlobalVar.HTTP + GlobalVar.OUTIP_china_mobile + "/MobileDoctorBackStage/MobileDoctor/PatMainInfo.html?" + params;
			unicomyiYouUrl = GlobalVar.HTTP + GlobalVar.OUTIP_unicom + "/MobileDoctorBackStage/MobileDoctor/PatMainInfo.html?" + params;
		} else {
			// Outpatient query for the DocMzInfo page, always with isMZ=1 and the patient's
			// REGISTER_ID.
			String params = "HospitalId=" + EimApplication.getCurrentUser().getHospitalId()
					+ "&OutPatId=" + patient.getOUT_PAT_ID()
					+ "&UserID=" + EimApplication.getCurrentUser().getUserId()
					+ "&UserSysID=" + EimApplication.getCurrentUser().getUserSysId()
					+ "&PatName=" + patient.getIN_PAT_NAME()
					+ "&PatAge=" + patient.getPAT_AGE()
					+ "&PatSex=" + patient.getSEX_NAME()
					+ "&isMZ=1"
					+ "&RegisterId=" + patient.getREGISTER_ID();
			url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/MobileDoctor/DocMzInfo/DocMzInfo.html?" + params;
			mobileyiYouUrl = GlobalVar.HTTP + GlobalVar.OUTIP_china_mobile + "/MobileDoctorBackStage/MobileDoctor/DocMzInfo/DocMzInfo.html?" + params;
			unicomyiYouUrl = GlobalVar.HTTP + GlobalVar.OUTIP_unicom + "/MobileDoctorBackStage/MobileDoctor/DocMzInfo/DocMzInfo.html?" + params;
		}

		((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("患者详情");

		// JavaScript must be on for the page to reach the "patinfo" bridge and to raise the alert,
		// confirm and prompt dialogs handled below.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.setBackgroundColor(getResources().getColor(R.color.white));
		webView.getBackground().setAlpha(200);
		// LOAD_NO_CACHE makes every load, refresh included, fetch fresh data from the server.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); 	//不加载缓存内容
        //设置缩放工具
        webView.getSettings().setSupportZoom(true);  //支持缩放,设置缩放工具才有效
        // Wide viewport plus overview mode makes the page fit the screen width on first display;
        // zoom stays available through the built-in controls.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLoadWithOverviewMode(true);  //自适应屏幕
        
		// The client, bridge and chrome client are installed before loadUrl, so the first page
		// load already goes through the request filter and can see "patinfo".
		webView.setWebViewClient(new MyWebClient());
		webView.addJavascriptInterface(new JavaScriptInterface(getActivity()), "patinfo");
		webView.setWebChromeClient(new MyWebChromeClient());
		webView.loadUrl(url);
		Log.i("______", url);

		webView.setVisibility(View.VISIBLE);

		return view;
	}

	@Override
	public void refresh() {
		super.refresh();
		patient = GlobalVar.myPatient;
		patientId = patient.getPAT_IN_HOS_ID();
		url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/MobileDoctor/PatMainInfo.html";
		mobileyiYouUrl = GlobalVar.HTTP + GlobalVar.OUTIP_china_mobile + "/MobileDoctorBackStage/MobileDoctor/PatMainInfo.html";
		unicomyiYouUrl = GlobalVar.HTTP + GlobalVar.OUTIP_unicom + "/MobileDoctorBackStage/MobileDoctor/PatMainInfo.html";
		if (ismzTmp.equals("0")) {
			String params = "UserID=" + EimApplication.getCurrentUser().getUserSysId()
					+ "&HospitalId=" + EimApplication.getCurrentUser().getHospitalId()
					+ "&PatInHosId=" + patient.getPAT_IN_HOS_ID()
					+ "&DeptId=" + EimApplication.getCurrentUser().getDeptId()
					+ "&PatInHosCode=" + patient.getPAT_IN_HOS_CODE()
					+ "&InPatId=" + patient.getIN_PAT_ID()
					+ "&QueryType=" + GlobalVar.QueryType
					+ "&OutPatId=" + patient.getOUT_PAT_ID()
					+ "&InPatName=" + patient.getIN_PAT_NAME();
			url += "?" + params;
			mobileyiYouUrl += "?" + params;
			unicomyiYouUrl += "?" + params;
		} else {
			// Outpatient query matches the one in onCreateView, so refresh and first load show the
			// same page for the same patient.
			String PatSex = patient.getSEX_NAME();
			String params = "HospitalId=" + EimApplication.getCurrentUser().getHospitalId()
					+ "&OutPatId=" + patient.getOUT_PAT_ID()
					+ "&UserID=" + EimApplication.getCurrentUser().getUserId()
					+ "&UserSysID=" + EimApplication.getCurrentUser().getUserSysId()
					+ "&PatName=" + patient.getIN_PAT_NAME()
					+ "&PatAge=" + patient.getPAT_AGE()
					+ "&PatSex=" + PatSex
					+ "&isMZ=1"
					+ "&RegisterId=" + patient.getREGISTER_ID();
			url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/MobileDoctor/DocMzInfo/DocMzInfo.html?" + params;
			mobileyiYouUrl = GlobalVar.HTTP + GlobalVar.OUTIP_china_mobile + "/MobileDoctorBackStage/MobileDoctor/DocMzInfo/DocMzInfo.html?" + params;
			unicomyiYouUrl = GlobalVar.HTTP + GlobalVar.OUTIP_unicom + "/MobileDoctorBackStage/MobileDoctor/DocMzInfo/DocMzInfo.html?" + params;
		}
		webView.loadUrl(url);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int orientation = newConfig.orientation;

	}

	// 根据patId切换病人信息
	public void changePatbyid(String queryCriteria) {
		String httpsrequestStr = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/"
				+ "GetPatBedInfoByPatInHosId.json";
		AsyncHttpClient client = HttpsUtil.getHttpsClient();
		// 绑定参数
		RequestParams param = new RequestParams();
		param.add("UserID", EimApplication.getCurrentUser().getUserId());
		param.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
		JSONObject json = new JSONObject();
		try {
			// 病人信息
			json.put("patInHosId", queryCriteria);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		param.add("RequestParam", json.toString());
		// 发送请求
		client.post(httpsrequestStr, param, new TextHttpResponseHandler() {
			// Failed requests leave patient, patientId and group untouched.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {

				try {
					// getString throws JSONException if IsSucc, Message or Result is missing; the
					// catch below then leaves the current state unchanged.
					JSONObject jsonObject = new JSONObject(responseString);
					String result = jsonObject.getString("IsSucc");
					String message = jsonObject.getString("Message");
					String patientList = jsonObject.getString("Result");

					// Only IsSucc "1" is treated as success; any other value shows the server's
					// Message.
					if ("1".equals(result)) {
						List<MyPatient> newPatientList = gson.fromJson(
								patientList,
								new TypeToken<ArrayList<MyPatient>>() {
								}.getType());
						// An empty Result list keeps the current patient; otherwise only the first
						// entry is used.
						if (newPatientList.size() > 0) {
							patient = newPatientList.get(0);
							patientId = newPatientList.get(0).getPAT_IN_HOS_ID();
							// Restores the original GetType when switching back to the opening
							// patient, and sets "-1" for any other patient. Example: opened with
							// type "2", switch away gives "-1", switch back gives "2". "-1" sends
							// the medical-record menu item to the read-only activity.
							if(patientId_new.equals(patient.getPAT_IN_HOS_ID())){
								group.setGetType(grouptype);
							}else{
								group.setGetType("-1");
							}
							GlobalVar.group = group;
						}
					} else {
						showMessage(message);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	/** 通过反射让ActionBar溢出菜单显示图标 */
	public static void setOverflowIconVisible(int featureId, Menu menu) {
		if (featureId == Window.FEATURE_ACTION_BAR && menu != null) {
			if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
				try {
					Method m = menu.getClass().getDeclaredMethod(
							"setOptionalIconsVisible", Boolean.TYPE);
					m.setAccessible(true);
					m.invoke(menu, true);
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent = new Intent();
		switch (item.getItemId()) {
		case R.id.action_sharefriend:/** 一点通 */
			// The share page opens only when GlobalVar.IP equals GlobalVar.INIP; otherwise only a
			// toast is shown.
			if(!GlobalVar.IP.equals(GlobalVar.INIP)){
				Toast.makeText(getActivity(),"此功能需要连接外网",Toast.LENGTH_LONG).show();
			}else {
				intent = new Intent();
				intent.setClass(getActivity(), TheWebView.class);
				String patientName = patient.getIN_PAT_NAME();
				String userid = EimApplication.getCurrentUser().getUserId();
				String HOSPITALCODE = EimApplication.getCurrentUser().getBailingHospitalCode();

				// Each "&" in the embedded URLs becomes "%26" so their parameters are not split
				// into the outer query. Example: "P.html?a=1&b=2" becomes "P.html?a=1%26b=2". No
				// other character is encoded.
				intent.putExtra("url", GlobalVar.HTTP + GlobalVar.DoctorCircleIP + "/DoctorCircle/test/sendCirclenew.action?" +
						"unicomlink=" + unicomyiYouUrl.replaceAll("&", "%26") + "&" +
						"mobilelink=" + mobileyiYouUrl.replaceAll("&", "%26") + "&" +
						"title=" + patientName + "&" +
						"userid=" + userid + "&" +
						"hospitalcode=" + HOSPITALCODE + "&" +
						"circleType=" + "1");
				intent.putExtra("hidetitle", true);
				startActivity(intent);
			}
			break;
		case R.id.action_selectdrug1:/** 医嘱 */
			intent.setClass(getActivity(), ActivityDoctorAdvice.class);
			intent.putExtra("patientId", patientId);
			Bundle bundle1 = new Bundle();
			bundle1.putSerializable("patient", patient);
			bundle1.putSerializable("group", group);
			intent.putExtras(bundle1);
			startActivity(intent);
			break;
		case R.id.action_medicalrecord:/** 病例采集 */
			// The editable record page needs GlobalVar.IsEMREdit "1" and a group GetType of "1" or
			// "2"; every other case, including "-1" set by changePatbyid, opens
			// MedicalRecordInfoActivity.
			if(GlobalVar.IsEMREdit.equals("1") && (group.getGetType().equals("1") || group.getGetType().equals("2"))){
				intent = new Intent();
				intent.setClass(getActivity(), TheWebView.class);
				String siginurl = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/MobileDoctor/PatMainInfoEdit.html";
				intent.putExtra("url", siginurl + "?Emrtype=all"
						+ "&PatInHosId=" + patient.getPAT_IN_HOS_ID()
						+ "&DeptId=" + EimApplication.getCurrentUser().getDeptId()
						+ "&UserID=" + EimApplication.getCurrentUser().getUserSysId()
						+ "&BedShowNo=" + patient.getBED_SHOW_NO()
						+ "&PatInHosCode=" + patient.getPAT_IN_HOS_CODE()
						+ "&HospitalName=" + EimApplication.getCurrentUser().getHospitalName()
						+ "&HospitalId=" + EimApplication.getCurrentUser().getHospitalId()
						+ "&DeptName=" + EimApplication.getCurrentUser().getDeptName()
						+ "&InPatName=" + patient.getIN_PAT_NAME());
				intent.putExtra("title", "病历书写");
				startActivity(intent);
			}else{
				intent.setClass(getActivity(), MedicalRecordInfoActivity.class);
				intent.putExtra("patientId", patientId);
				startActivity(intent);
			}
			break;
		case R.id.action_nursing:/** 护理记录 */
			intent.setClass(getActivity(), NursingActivity.class);
			intent.putExtra("patientId", patientId);
			startActivity(intent);
			break;
		// Lab and exam reports share CheckUpActivity and differ only in checkUpType: "1" here, "2"
		// in the next case.
		case R.id.action_check:/** 检验报告 */
			intent.setClass(getActivity(), CheckUpActivity.class);
			intent.putExtra("outpatid", patient.getOUT_PAT_ID());
			intent.putExtra("patientId", patientId);
			intent.putExtra("checkUpType", "1");// 检验报告
			intent.putExtra("patient", patient);
			Bundle bundle = new Bundle();
			bundle.putSerializable("group",group);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.action_check1:/** 检查报告 */
			intent.setClass(getActivity(), CheckUpActivity.class);
			intent.putExtra("outpatid", patient.getOUT_PAT_ID());
			intent.putExtra("patientId", patientId);
			intent.putExtra("checkUpType", "2");// 检查报告
			intent.putExtra("patient", patient);
			Bundle bundle2 = new Bundle();
			bundle2.putSerializable("group",group);
			intent.putExtras(bundle2);
			startActivity(intent);
			break;
		case R.id.action_check2:/** 心电 */
			intent = new Intent();
			intent.setClass(getActivity(), TheWebView.class);
			String siginurl = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/MobileDoctor/EcgInfo/EcgInfo.html";
			intent.putExtra("url", siginurl + "?HospitalId=" + EimApplication.getCurrentUser().getHospitalId()
					+ "&PatInHosId=" + patient.getPAT_IN_HOS_ID()
					+ "&OutPatId=" + patient.getOUT_PAT_ID()
					+ "&UserID=" + EimApplication.getCurrentUser().getUserId()
					+ "&UserSysID=" + EimApplication.getCurrentUser().getUserSysId()
					+ "&UserName=" + EimApplication.getCurrentUser().getUserName());
			intent.putExtra("title", "心电");
			startActivity(intent);
			break;
		case R.id.action_check2_new:/** 心电-新 */
			intent = new Intent();
			intent.setClass(getActivity(), TheWebView.class);
			String Url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/MobileDoctor/Canvas/DrawEcgLine.html";
			String ecgUrl = Url + "?HospitalId=" + EimApplication.getCurrentUser().getHospitalId()
					+ "&PatInHosId=" + patient.getPAT_IN_HOS_ID()
					+ "&OutPatId=" + patient.getOUT_PAT_ID()
					+ "&UserID=" + EimApplication.getCurrentUser().getUserId()
					+ "&UserSysID=" + EimApplication.getCurrentUser().getUserSysId()
					+ "&PatInHosCode=" + patient.getPAT_IN_HOS_CODE()
					+ "&UserName=" + EimApplication.getCurrentUser().getUserName()
					+ "&DeptId=" + EimApplication.getCurrentUser().getDeptId();
			intent.putExtra("url", ecgUrl);
			intent.putExtra("title", "心电");
			startActivity(intent);
			break;
		// Pathology gets the same extras as the lab report, checkUpType "1" included.
		case R.id.action_check2_button:/**病理*/
			intent = new Intent();
			intent.setClass(getActivity(), PathologyActivity.class);
			intent.putExtra("outpatid", patient.getOUT_PAT_ID());
			intent.putExtra("patientId", patientId);
			intent.putExtra("checkUpType", "1");// 检验报告
			intent.putExtra("patient", patient);
			startActivity(intent);
			break;
		// Opens the outpatient info page with the outpatient query minus isMZ, and also puts the
		// patient into the extras.
		case R.id.action_check3:
			intent = new Intent();
			intent.setClass(getActivity(), TheWebView.class);
			String yuyue = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/MobileDoctor/DocMzInfo/DocMzInfo.html";
			String params = "HospitalId=" + EimApplication.getCurrentUser().getHospitalId()
					+ "&OutPatId=" + patient.getOUT_PAT_ID()
					+ "&UserID=" + EimApplication.getCurrentUser().getUserId()
					+ "&UserSysID=" + EimApplication.getCurrentUser().getUserSysId()
					+ "&PatName=" + patient.getIN_PAT_NAME()
					+ "&PatAge=" + patient.getPAT_AGE()
					+ "&PatSex=" + patient.getSEX_NAME()
					+ "&RegisterId=" + patient.getREGISTER_ID();
			String yuyueurl = yuyue + "?" + params;
			Bundle yuyueBundle = new Bundle();
			yuyueBundle.putSerializable("patient", patient);
			intent.putExtra("url", yuyueurl);
			intent.putExtra("title", "门诊信息");
			intent.putExtras(yuyueBundle);
			startActivity(intent);
			break;
		// Patient-message page on a fixed external host, keyed by the user's hospital code and the
		// patient's PAT_IN_HOS_ID.
		case R.id.action_earlywarning:
			intent = new Intent();
			intent.setClass(getActivity(), TheWebView.class);
			intent.putExtra("url", "http://o2o.vendor.example:120/imessage/hospitalizationConstHome/jumpLeaveMessageToDoctorForYiXin.html" + "?" + "hospitalCode=" + EimApplication.getCurrentUser().getBailingHospitalCode() + "&" + "patInhospitalId=" + patient.getPAT_IN_HOS_ID());
			intent.putExtra("title", "患者留言");
			startActivity(intent);
			break;
		case R.id.action_treattimeline:
			intent = new Intent();
			intent.setClass(getActivity(), TheWebView.class);
			String zhuyuan = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/MobileDoctor/TreatTimeLine/TreatTimeLine.html";
			String zhuyuanParams =
					"InPatId=" + patient.getIN_PAT_ID() +
							"&PatInHosId=" + patient.getPAT_IN_HOS_ID() +
							"&PatInHosCode=" + patient.getPAT_IN_HOS_CODE() +
							"&UserID=" + EimApplication.getCurrentUser().getUserId() +
							"&UserSysID=" + EimApplication.getCurrentUser().getUserSysId() +
							"&HospitalId=" + EimApplication.getCurrentUser().getHospitalId() +
							"&UserName=" + EimApplication.getCurrentUser().getUserName() +
							"&DeptName=" + EimApplication.getCurrentUser().getDeptName();

			String zhuyuanurl = zhuyuan + "?" + zhuyuanParams;
			Bundle zhuyuanBundle = new Bundle();
			zhuyuanBundle.putSerializable("patient", patient);
			intent.putExtra("url", zhuyuanurl);
			intent.putExtra("title", "医疗全程图");
			intent.putExtras(zhuyuanBundle);
			startActivity(intent);
			break;
		// Monitor page needs only PAT_IN_HOS_ID.
		case R.id.action_icumonitor:
			intent = new Intent();
			intent.setClass(getActivity(), TheWebView.class);
			String jianhuurl = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/MobileDoctor/Monitor.html";
			String jianhu = jianhuurl + "?" + "PatInHosId=" + patient.getPAT_IN_HOS_ID();
			intent.putExtra("url", jianhu);
			intent.putExtra("title", "监护仪");
			startActivity(intent);
			break;
		}
		// Unmatched ids fall through to here without starting anything.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Every navigation stays inside this WebView, and every sub-request passes the host and path
	 * filter in shouldInterceptRequest.
	 */
	final class MyWebClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, final String url) {
			// Loads the target itself and returns true, so links never leave for an external
			// browser.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		/**
		 * 网页白名单控制：服务器和站点比对主机，路径名只比对路径
		 */
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, final String url) {
			// Uri.getPath() may return null; String.valueOf turns that into the text "null", so
			// the contains checks below still run.
			String path = String.valueOf(Uri.parse(url).getPath());
			// With GlobalVar.wvmList set, requests to IP or ATMIP pass. Any other request passes
			// only if its full URL contains some entry's value; otherwise it gets an empty
			// response. An empty list therefore blocks every off-server request.
			if (GlobalVar.wvmList != null) {
				if (!GlobalVar.isOnServer(url, GlobalVar.IP) && !GlobalVar.isOnServer(url, GlobalVar.ATMIP)) {
					for (webviewModel wvm : GlobalVar.wvmList) {
						if (url.contains(wvm.getValue())) {
							return super.shouldInterceptRequest(view, url);
						}
					}
					/** 不包含在白名单之中，拦截不加载 */
					return new WebResourceResponse(null, null, null);
				}
				// Returning the superclass result lets the WebView load the request normally.
				return super.shouldInterceptRequest(view, url);
			}
			/** 默认的白名单 */
			if (path.contains("MobileDoctorBackStage")
					|| path.contains("DoctorCircle")
					|| GlobalVar.isOnServer(url, GlobalVar.IP)
					|| GlobalVar.isOnServer(url, GlobalVar.ATMIP)
					|| GlobalVar.isOnServer(url, "o2o.vendor.example")
					|| GlobalVar.isOnServer(url, "pinfo.partner.example")
					|| path.contains("EMIS")){
				return super.shouldInterceptRequest(view, url);
			}
			/** 不包含在白名单之中，拦截不加载 */
			return new WebResourceResponse(null, null, null);
		}
	}

	/**
	 * Replaces the browser's JavaScript dialogs with native AlertDialogs. The page waits until
	 * each JsResult is confirmed or cancelled, so every path through these dialogs must resolve
	 * it.
	 */
	public class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onCloseWindow(WebView view) {
			super.onCloseWindow(view);
		}

		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog,
									  boolean isUserGesture, Message resultMsg) {
			return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
								 JsResult result) {
			// The alert is confirmed right after the dialog is shown, so the script goes on
			// without waiting for the button.
			AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
			builder.setTitle("对话框")
					.setMessage(message)
					.setPositiveButton("确定", null);
			// 不需要绑定按键事件
			// 屏蔽keycode等于84之类的按键
			builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
									 KeyEvent event) {
					Log.v("onJsAlert", "keyCode==" + keyCode + "event=" + event);
					// Returning true consumes every key, back included, so the "确定" button is the
					// only way to close the dialog.
					return true;
				}
			});
			// 禁止响应按back键的事件
			builder.setCancelable(false);
			AlertDialog dialog = builder.create();
			dialog.show();
			result.confirm();// 因为没有绑定事件，需要强行confirm,否则页面会变黑显示不了内容。
			return true;
		}

		@Override
		public boolean onJsBeforeUnload(WebView view, String url,
										String message, JsResult result) {
			return super.onJsBeforeUnload(view, url, message, result);
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
								   final JsResult result) {

			// The result is settled by exactly one of three routes: confirm on "确定", cancel on
			// "取消", or cancel when the dialog is cancelled.
			AlertDialog.Builder builder = new AlertDialog.Builder(
					view.getContext());
			builder.setTitle("对话框")
					.setMessage(message)
					.setPositiveButton("确定",
							new AlertDialog.OnClickListener() {
								public void onClick(DialogInterface dialog,
													int which) {
									result.confirm();
								}
							})
					.setNeutralButton("取消",
							new AlertDialog.OnClickListener() { // 不提供此按钮，点击取消后，将会不能打开界面。
								public void onClick(DialogInterface dialog,
													int which) {
									result.cancel();
								}
							});

			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					result.cancel();
				}
			}); // 点击取消后，将会不能打开界面。

			// 屏蔽keycode等于84之类的按键
			builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
									 KeyEvent event) {
					Log.v("onJsConfirm", "keyCode==" + keyCode + "event="
							+ event);
					// Consuming all keys stops back from dismissing the dialog without settling
					// the JsResult.
					return true;
				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();

			return true;
		}

		@Override
		// 对应js的prompt
		public boolean onJsPrompt(WebView view, String url, String message,
								  String defaultValue, final JsPromptResult result) {

			// Returns the text in the EditText, prefilled with the page's defaultValue; "取消" or a
			// cancelled dialog returns cancel instead.
			AlertDialog.Builder builder = new AlertDialog.Builder(
					view.getContext());
			builder.setTitle("对话框").setMessage(message);

			final EditText et = new EditText(view.getContext());
			et.setSingleLine();
			et.setText(defaultValue);
			builder.setView(et)
					.setPositiveButton("确定",
							new AlertDialog.OnClickListener() {
								public void onClick(DialogInterface dialog,
													int which) {
									// Reads the field when the button is clicked, so the user's
									// edits are what the script receives.
									result.confirm(et.getText().toString());
								}
							})
					.setNeutralButton("取消",
							new AlertDialog.OnClickListener() { // 不提供此按钮，点击取消后，将会不能打开界面。
								public void onClick(DialogInterface dialog,
													int which) {
									result.cancel();
								}
							});

			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					result.cancel();
				}
			});
			// 屏蔽keycode等于84之类的按键，避免按键后导致对话框消息而页面无法再弹出对话框的问题
			builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
									 KeyEvent event) {
					Log.v("onJsPrompt", "keyCode==" + keyCode + "event="
							+ event);
					return true;
				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();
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
		 * With a title the new TheWebView shows it; the one-argument form below hides the title
		 * bar instead.
		 */
		@JavascriptInterface
		public void openWebview(final String url,final String title) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					openWebview(url, title, false);
				}
			});
		}

		@JavascriptInterface
		public void openWebview(final String url) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					openWebview(url, null, true);
				}
			});
		}

		/**
		 * Not annotated, so scripts cannot call it directly. When hide is true no "title" extra is
		 * added.
		 */
		private void openWebview(String url, String title, boolean hide) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), TheWebView.class);
			intent.putExtra("url", url);
			intent.putExtra("hidetitle", hide);
			if (!hide) {
				intent.putExtra("title", title);
			}
			startActivity(intent);
		}

		@JavascriptInterface
		public void openMedicalCheck(String RegID,String fal,String InPatName) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					List<DocPacsReportModel> docpacs = new ArrayList<DocPacsReportModel>();
					// 检查报告跳转到检查报告详情页
					Intent intent = new Intent();
					intent.setClass(getActivity(),
							MedicalCheckDetailsActivity.class);
					DocPacsReportModel docpac = new DocPacsReportModel();
					docpac.setREGISTRATION_ID(RegID);
					docpac.setSTUDY_BODYPART("检查报告");
					docpacs.add(docpac);
					// The cast is needed because putExtra has no List overload; it compiles to the
					// Serializable form, which ArrayList satisfies.
					intent.putExtra("docpacs", (Serializable) docpacs);
					intent.putExtra("outpatid",
							patient.getOUT_PAT_ID());
					intent.putExtra("regid", RegID);
					intent.putExtra("QueryType", fal);
					/**
					 * 检查报告检验报告详情页使用此属性
					 */
					intent.putExtra("InPatName",InPatName);
					startActivity(intent);
				}
			});
		}

		@JavascriptInterface
		public void openMedicalCheckMZ(String RegID,String outpatid,String fal,String InPatName) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					List<DocPacsReportModel> docpacs = new ArrayList<DocPacsReportModel>();
					// 检查报告跳转到检查报告详情页
					Intent intent = new Intent();
					intent.setClass(getActivity(),
							MedicalCheckDetailsActivity.class);
					DocPacsReportModel docpac = new DocPacsReportModel();
					docpac.setREGISTRATION_ID(RegID);
					docpac.setSTUDY_BODYPART("检查报告");
					docpacs.add(docpac);
					intent.putExtra("docpacs", (Serializable) docpacs);
					intent.putExtra("outpatid",
							outpatid);
					intent.putExtra("regid", RegID);
					intent.putExtra("QueryType", fal);
					/**
					 * 检查报告检验报告详情页使用此属性
					 */
					intent.putExtra("InPatName",InPatName);
					startActivity(intent);
				}
			});
		}
		/**
		 * 检查化验报告详情页面
		 */
		@JavascriptInterface
		public void openMedicalTestDetailsMZ(final String keyNo,final String faval) {

			mHandler.post(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent();
					intent.setClass(getActivity(),
							MedicalTestDetailsActivity.class);
					List<DocLisReportModel> docLis = new ArrayList<DocLisReportModel>();

					DocLisReportModel d = new DocLisReportModel();
					d.setKEYNO(keyNo);// 报告号
					docLis.add(d);

					intent.putExtra("docLis", (Serializable) docLis);
					intent.putExtra("QueryType", faval);
					intent.putExtra("patient", patient);
					startActivity(intent);
				}
			});
		}
		/**
		 * 检查化验报告详情页面
		 */
		@JavascriptInterface
		public void openMedicalTestDetails(final String keyNo,final String faval) {

			mHandler.post(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent();
					intent.setClass(getActivity(),
							MedicalTestDetailsActivity.class);
					List<DocLisReportModel> docLis = new ArrayList<DocLisReportModel>();

					DocLisReportModel d = new DocLisReportModel();
					d.setKEYNO(keyNo);// 报告号
					docLis.add(d);

					intent.putExtra("docLis", (Serializable) docLis);
					intent.putExtra("QueryType", faval);
					intent.putExtra("patient", patient);
					startActivity(intent);
				}
			});
		}

		/**
		 * 影像看片-门诊
		 */
		@JavascriptInterface
		public void openMedicalImageMZ(final String outpatid,final String regid) {

			mHandler.post(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(getActivity(),
							WebViewTest.class);
					intent.putExtra("outpatid","".equals(patient.getOUT_PAT_ID()) || TextUtils.isEmpty(patient.getOUT_PAT_ID())?"":patient.getOUT_PAT_ID());
					intent.putExtra("regid",regid);
					startActivity(intent);
				}
			});
		}

		@JavascriptInterface
		public void changePat(final String patinhosid) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					changePatbyid(patinhosid);
				}
			});
		}

	}


}
