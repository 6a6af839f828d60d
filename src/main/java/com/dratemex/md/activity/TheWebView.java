/*
 * Hosts a web page in a MyWebView and exposes many native actions to it through a JavaScript
 * bridge registered under the name "android". onCreate and initViewAndData pick one of several
 * action-bar layouts from intent extras, configure the WebView, and load the url extra, or show an
 * error panel when there is no network. Bridge methods are called on the WebView's JavaScript
 * thread, so the ones that touch views post to mHandler, webview or runOnUiThread first. Many of
 * them start child screens whose results come back through onActivityResult, which answers the
 * page by calling JavaScript functions with loadUrl. Fields such as url, func, rightFuc, menutmp,
 * the pending chooser callbacks and the consultation values carry state between these callbacks,
 * while a voice recognizer is rebuilt in onResume and released in onPause.
 */
package com.dratemex.md.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer;
import com.baidu.aip.asrwakeup3.core.recog.listener.ChainRecogListener;
import com.baidu.aip.asrwakeup3.core.recog.listener.MessageStatusRecogListener;
import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.baidu.voicerecognition.android.ui.DigitalDialogInput;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.client.android.CaptureActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseNoActionbarActivity;
import com.dratemex.md.dao.CacheModeDao;
import com.dratemex.md.service.im.IMChatService;
import com.dratemex.md.util.FileUtil;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.Util;
import com.dratemex.md.view.MyWebView;
import com.dratemex.model.ChatGroupDemo;
import com.dratemex.model.DocLisReportModel;
import com.dratemex.model.DocPacsReportModel;
import com.dratemex.model.Group;
import com.dratemex.model.HisLisReq;
import com.dratemex.model.HisPacsRequest;
import com.dratemex.model.HisPatientDrug;
import com.dratemex.model.MessageRecieveSetting;
import com.dratemex.model.MyPatient;
import com.dratemex.model.PatMenu;
import com.dratemex.model.TelephoneBoook;
import com.dratemex.model.webviewModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.net.AppHttpUtils;
import com.dratemex.utils.UtilTips;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.cyrorel.lib.core.utils.HResUtils;

import io.reactivex.rxjava3.functions.Consumer;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.common.NetUtils;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "SetJavaScriptEnabled", "HandlerLeak", "ShowToast", "InflateParams" })
public class TheWebView extends BaseActivity{

	// Latest phone-choice dialog built by either callPhone overload; the item listeners read this
	// field when tapped to dismiss it, so they always act on the most recently created dialog.
	AlertDialog alertdialog;
	MyWebView webview;
	/** 网页地址 */
	private String url = "";
	Button btn;
	EditText tv;
	View videoView;
	View ll_error;
	// Created when the activity is constructed on the main thread, so runnables posted to it from
	// bridge methods run on the UI thread where views and startActivity may be used.
	Handler mHandler = new Handler();
	WebChromeClient.CustomViewCallback mCallBack = null;
	private ViewGroup title;
	MyPatient patient;

	// Request codes matched in onActivityResult: 1 for page file choosers, 2 for the consultation
	// scan, 3 for voice results and 10000 for bridge uploads; 1112, 1113 and 11 are used there as
	// literals.
	final public static int FILECHOOSER_RESULTCODE = 1;
	final public static int GROUP_CONSULSULTATION_FLAG = 2;
	public static final int REQUEST_UI = 3;
	public static final int UPLOAD_FILE_CODE = 10000;
	// Pending file-chooser callbacks. openFileChooser fills the single-Uri one and
	// onShowFileChooser fills the array one; onActivityResult answers whichever is set and then
	// clears it.
	public ValueCallback<Uri> mUploadMessage;
	public ValueCallback<Uri[]> mUploadCallbackAboveL;

	// Has the same value as REQUEST_UI, so voice-dialog results and scanner results arrive under
	// one request code; onActivityResult tells them apart by whether a "results" list is present.
	final public static int CAPTURE_RETURN = 3;

	// Directory under external storage that dowloadFiles writes into and that DownloaderTask
	// creates and checks file names against; computed once per activity instance.
	String path = Environment.getExternalStorageDirectory() + "/vendorapp"
			+ "/download/";

	String titleForActionBar = ""; // 获取标题
	String usercode = null; // 获取usercode
	// An empty value means the page registered no back handler; when set, both the home button and
	// the back key call this function instead of navigating.
	String func = ""; // 返回时调用的JS方法
	// Set by the bridge's showMenu; onOptionsItemSelected calls it when the the_menu item is
	// tapped, and while it is empty the tap falls through to the superclass.
	String rightFuc = "";// 右侧菜单调用的JS方法
	// Only one spinner exists at a time: showProgressDialog creates it only while this is null,
	// and both closeProgressDialog and the dismiss listener reset it to null.
	private ProgressDialog mDialog;

	// usercode is read before super.onCreate runs; the header chosen here is applied again inside
	// initViewAndData, which also builds the content view and starts the first load.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		usercode = getIntent().getStringExtra("usercode");
		super.onCreate(savedInstanceState);
		if (getIntent().getBooleanExtra("hidetitle", false) == true) {
			actionBar.hide();
		} else if (getIntent().getStringExtra("title") != null) {
			// The custom playback header is used only when the title matches this fixed string and
			// GlobalVar.IsNewEcg is "1" or "2"; any other title is shown as plain text below.
			if (getIntent().getStringExtra("title").equals("心电")
					&& ("1".equals(GlobalVar.IsNewEcg) || "2".equals(GlobalVar.IsNewEcg))) {
				actionBar.setDisplayShowCustomEnabled(true);
				actionBar.setDisplayShowHomeEnabled(false);
				actionBar.setDisplayShowTitleEnabled(false);
				actionBar.setHomeAsUpIndicator(com.dratemex.mvp.R.drawable.ic_back);
				actionBar
						.setBackgroundDrawable(new ColorDrawable(HResUtils.getIntColor(R.color.ToolbarBgColor)));
				title = (ViewGroup) LayoutInflater.from(TheWebView.this)
						.inflate(R.layout.title_electrocardio, null);
				actionBar.setCustomView(title);
				actionBar.getCustomView()
						.findViewById(R.id.electrocardio_cancle)
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								TheWebView.this.finish();
							}
						});
				// restart and repause work as a toggle: each click calls bf_onclick with 0 or 1 in
				// the page and swaps which of the two buttons is visible, so only one of them
				// shows at a time.
				actionBar.getCustomView().findViewById(R.id.restart)
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								webview.loadUrl("javascript:bf_onclick(0)");
								actionBar.getCustomView()
										.findViewById(R.id.restart)
										.setVisibility(View.GONE);
								actionBar.getCustomView()
										.findViewById(R.id.repause)
										.setVisibility(View.VISIBLE);
							}
						});
				actionBar.getCustomView().findViewById(R.id.repause)
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								webview.loadUrl("javascript:bf_onclick(1)");
								actionBar.getCustomView()
										.findViewById(R.id.repause)
										.setVisibility(View.GONE);
								actionBar.getCustomView()
										.findViewById(R.id.restart)
										.setVisibility(View.VISIBLE);
							}
						});
			} else {
				// The title is wrapped in a font tag so Html.fromHtml renders it in a fixed dark
				// colour; any markup inside the title extra is interpreted as well.
				actionBar.setTitle(Html.fromHtml("<font color='#070707'>"
						+ getIntent().getStringExtra("title") + "</font>"));
			}
		}
		initViewAndData();
	}
	@SuppressWarnings({ "deprecation", "unused" })
	private void initViewAndData() {
		// The isshow extra switches on the inherited isShowCommMenu flag before the header is
		// built.
		if(getIntent().getBooleanExtra("isshow", false))
			isShowCommMenu = true;
		if (getIntent().getBooleanExtra("hidetitle", false) == true) {
			actionBar.hide();
		} else if (getIntent().getBooleanExtra("tabtitlebar", false) == true) {
			final ActionBar actionBar = TheWebView.this.actionBar;
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayHomeAsUpEnabled(false);
			actionBar.setDisplayUseLogoEnabled(true);
			this.actionBar.setHomeAsUpIndicator(com.dratemex.mvp.R.drawable.ic_back);
			this.actionBar.setBackgroundDrawable(new ColorDrawable(HResUtils.getIntColor(R.color.ToolbarBgColor)));
			View view = LayoutInflater.from(TheWebView.this).inflate(
					R.layout.bartab, new LinearLayout(TheWebView.this), false);
			actionBar.setCustomView(view);
			view.findViewById(R.id.cancle).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							TheWebView.this.finish();
						}
					});
			view.findViewById(R.id.save).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							webview.loadUrl("javascript:saveOrderDilog()");
						}
					});
			final TextView changqi = (TextView) view.findViewById(R.id.changqi);
			final TextView lishi = (TextView) view.findViewById(R.id.lishi);
			// OrderType "1" marks changqi as the white selected tab, "2" marks lishi; the
			// unselected tab gets the coloured background and white text.
			if (getIntent().getStringExtra("OrderType").equals("1")) {
				changqi.setBackgroundResource(R.drawable.shape_background_tab_left_white);
				changqi.setTextColor(getResources().getColor(
						R.color.bluetext1));
				lishi.setBackgroundResource(R.drawable.shape_background_tab_right);
				lishi.setTextColor(getResources().getColor(R.color.white));
			} else if (getIntent().getStringExtra("OrderType").equals("2")) {
				lishi.setBackgroundResource(R.drawable.shape_background_tab_right_white);
				lishi.setTextColor(getResources().getColor(
						R.color.bluetext1));
				changqi.setBackgroundResource(R.drawable.shape_background_tab_left);
				changqi.setTextColor(getResources().getColor(R.color.white));
			}
			changqi.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					changqi.setBackgroundResource(R.drawable.shape_background_tab_left_white);
					changqi.setTextColor(getResources().getColor(
							R.color.bluetext1));
					lishi.setBackgroundResource(R.drawable.shape_background_tab_right);
					lishi.setTextColor(getResources().getColor(
							R.color.white));

					// A reload happens only when the URL currently holds the other type. For
					// example, "...&OrderType=2" becomes "...&OrderType=1", ordertype becomes "1"
					// and the global flag "1_1"; tapping the tab that is already active only
					// restyles it.
					if (url.contains("&OrderType=2")) {
						try {
							ordertype = "1";
							GlobalVar.isBackFromTheWebViewForActivityDoctorAdvice = "1_"
									+ ordertype;
							url = url.replace("&OrderType=2", "&OrderType=1");
						} catch (NullPointerException e) {
							e.printStackTrace();
						}
						webview.loadUrl(url);
					}
				}
			});
			lishi.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					lishi.setBackgroundResource(R.drawable.shape_background_tab_right_white);
					lishi.setTextColor(getResources().getColor(
							R.color.bluetext1));
					changqi.setBackgroundResource(R.drawable.shape_background_tab_left);
					changqi.setTextColor(getResources().getColor(
							R.color.white));

					// Mirror of the changqi handler: "&OrderType=1" becomes "&OrderType=2" and the
					// global flag becomes "1_2" before reloading.
					if (url.contains("&OrderType=1")) {
						try {
							ordertype = "2";
							GlobalVar.isBackFromTheWebViewForActivityDoctorAdvice = "1_"
									+ ordertype;
							url = url.replace("&OrderType=1", "&OrderType=2");
						} catch (NullPointerException e) {
							e.printStackTrace();
						}
						webview.loadUrl(url);
					}
				}
			});
		}else if (getIntent().getStringExtra("title") != null && getIntent().getStringExtra("title").equals("心电") && ("1".equals(GlobalVar.IsNewEcg) || "2".equals(GlobalVar.IsNewEcg))) {
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setHomeAsUpIndicator(com.dratemex.mvp.R.drawable.ic_back);
			this.actionBar.setBackgroundDrawable(new ColorDrawable(HResUtils.getIntColor(R.color.ToolbarBgColor)));
			title = (ViewGroup) LayoutInflater.from(TheWebView.this).inflate(
					R.layout.title_electrocardio, null);
			actionBar.setCustomView(title);
			actionBar.getCustomView()
					.findViewById(R.id.electrocardio_cancle)
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							TheWebView.this.finish();
						}
					});
			actionBar.getCustomView().findViewById(R.id.restart)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							webview.loadUrl("javascript:bf_onclick(0)");
							actionBar.getCustomView()
									.findViewById(R.id.restart)
									.setVisibility(View.GONE);
							actionBar.getCustomView().findViewById(R.id.repause)
									.setVisibility(View.VISIBLE);
						}
					});
			actionBar.getCustomView().findViewById(R.id.repause)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							webview.loadUrl("javascript:bf_onclick(1)");
							actionBar.getCustomView()
									.findViewById(R.id.repause)
									.setVisibility(View.GONE);
							actionBar.getCustomView().findViewById(R.id.restart)
									.setVisibility(View.VISIBLE);
						}
					});
		} else {
			actionBar.setDisplayHomeAsUpEnabled(true);
			this.actionBar.setHomeAsUpIndicator(com.dratemex.mvp.R.drawable.ic_back);
			this.actionBar.setBackgroundDrawable(new ColorDrawable(HResUtils.getIntColor(R.color.ToolbarBgColor)));
			// A missing title is shown as an empty bar title rather than the text "null".
			String titleStr = getIntent().getStringExtra("title");
			if (titleStr == null) {
				titleStr = "";
			}
			this.actionBar.setTitle(Html.fromHtml("<font color='#070707'>"
					+ titleStr + "</font>"));
		}

		// May be null when the caller passed no patient; openMedicalTestDetailsMZ forwards it as
		// is, while openMedicalCheckMZ reads fields from it.
		patient = (MyPatient) getIntent().getSerializableExtra("patient");

		// The layout must be set before any of the findViewById calls below, which would otherwise
		// return null.
		setContentView(R.layout.webview);
		ll_error = findViewById(R.id.ll_error);
		// 获取标题
		titleForActionBar = getIntent().getStringExtra("title");
		// url is normalised to "" here, so later code that tests it with contains or isEmpty
		// starts from a non-null value.
		url = getIntent().getStringExtra("url") == null ? "" : getIntent()
				.getStringExtra("url");
		// Called before the first loadUrl so that whatever it prepares for this url is in place
		// when the page is first requested.
		AppHttpUtils.getInstance().synCookies(EimApplication.getInstance(),url);
		// 获取返回时调用的JS方法
		func = getIntent().getStringExtra("func") == null ? "" : getIntent()
				.getStringExtra("func");

		webview = (MyWebView) this.findViewById(R.id.webview);
		btn = (Button) this.findViewById(R.id.btn);
		tv = (EditText) this.findViewById(R.id.et);
		// Address field prefilled with the starting URL; the button loads whatever text is typed
		// into it.
		tv.setText(url);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				webview.loadUrl(tv.getText().toString());
			}
		});

		webview.getSettings().setJavaScriptEnabled(true);

		// Most pages get a wide viewport zoomed out to fit the screen; URLs containing one fixed
		// host are laid out as a single column instead.
		if (url == null || (!url.contains("o2o.vendor.example"))) {
			webview.getSettings().setUseWideViewPort(true);
			webview.getSettings().setLoadWithOverviewMode(true);
		} else {
			webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		}
		webview.getSettings().setDefaultTextEncodingName("UTF-8");// 设置字符编码
		// With LOAD_NO_CACHE every page and resource is fetched from the network, which is also
		// why offline starts go straight to the error panel.
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
		webview.getSettings().setSupportZoom(true); // 设置可以支持缩放
		webview.getSettings().setDomStorageEnabled(true);

		// 添加可以在JS中调用的本地方法
		webview.addJavascriptInterface(new JavaScriptInterface(this), "android");

		// MyWebChromeClient is a WebViewClient subclass handling navigation, resource filtering
		// and load errors, while mChromeClient handles script dialogs, full-screen views and file
		// choosers.
		webview.setWebViewClient(new MyWebChromeClient());
		webview.setWebChromeClient(mChromeClient);
		webview.setDownloadListener(new MyWebViewDownLoadListener());

		if (this.url != null) {
			// Offline at start-up shows the error panel instead of loading; tapping the panel
			// below hides it and retries the same url.
			if (NetUtils.isNetWorkAvailable(this)) {
				webview.loadUrl(this.url);
			} else {
				showWebViewError();
			}

			Log.i("thewebview_url", this.url);
		} else {
			this.url = "";
		}
		// Retry handler: restores the WebView and reloads url only when it is non-empty.
		ll_error.setOnClickListener(view -> {
			webview.setVisibility(View.VISIBLE);
			ll_error.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(url))
				webview.loadUrl(url);
		});
	}

	// Swaps the WebView for the error panel; the panel's click listener reverses the swap.
	private void showWebViewError() {
		webview.setVisibility(View.GONE);
		ll_error.setVisibility(View.VISIBLE);
	}
	// For the one title matching the message-settings screen, starts a background thread that
	// refreshes GlobalVar.messageRecievelist; the blocking HTTP call in GetMessageReciveSetting
	// needs that thread. The WebView is destroyed on both paths.
	@Override
	protected void onDestroy() {
		if (titleForActionBar == null) {
			if (webview != null) {
				webview.destroy();
				webview = null;
			}
			super.onDestroy();
			return;
		}
		if (titleForActionBar.equals("消息设置")) {
			// 重新获取消息接收设置
			Thread loadThread = new Thread(messageloadRun);
			loadThread.start();
		}

		if (webview != null) {
			webview.destroy();
			webview = null;
		}

		super.onDestroy();
		webview = null;
	}

	// The recognizer is kept while the voice dialog is open (running is true) so the dialog can
	// keep using it. With a null title the method returns early and webview.onPause is skipped.
	@Override
	protected void onPause() {
		if (!running && myRecognizer != null) {
			myRecognizer.release();
		}
		if (titleForActionBar == null) {
			super.onPause();
			return;
		}

		if (getIntent().getStringExtra("flagFrom") != null
				&& getIntent().getStringExtra("flagFrom").equals(
						"CaseControl")) {
			GlobalVar.toDoctorAdvice = "yes";
		}
		if (webview != null) {
			webview.onPause();
		}

		super.onPause();

	}

	// Recreates the speech recognizer on every resume, releasing any previous one first so only
	// one instance holds the recognition engine; a constructor failure is logged and leaves
	// myRecognizer as it was after release.
	@Override
	public void onResume() {
		if (webview != null) {
			webview.onResume();
		}

		super.onResume();
		// 百度语音
		Handler asrHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
			}

		};
		if (this.myRecognizer != null) {
			this.myRecognizer.release();
		}
		this.chainRecogListener = new ChainRecogListener();
		MessageStatusRecogListener listener = new MessageStatusRecogListener(
				asrHandler);
		this.chainRecogListener.addListener(listener);
		try {
			// 创建ASR对象
			this.myRecognizer = new MyRecognizer(this, chainRecogListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	Menu menutmp;

	// All three custom items start hidden; a fixed title shows menu_more and pins edit_voice, the
	// tab header hides them again, and another fixed title adds the rotate item.
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuinflater = getMenuInflater();
		menuinflater.inflate(R.menu.switch_advice_long_or_short, menu);

		menu.findItem(R.id.menu_more).setVisible(false);
		menu.findItem(R.id.edit_voice).setVisible(false);
		menu.findItem(R.id.the_menu).setVisible(false);
		if (getIntent().getStringExtra("title") != null
				&& getIntent().getStringExtra("title").equals("病历书写")) {
			if (getIntent().getStringExtra("title").equals("病历书写")) {
				menu.findItem(R.id.menu_more).setVisible(true);
				menu.findItem(R.id.edit_voice).setVisible(true);
				menu.findItem(R.id.edit_voice).setShowAsAction(
						MenuItem.SHOW_AS_ACTION_ALWAYS);
			} else {
				menu.findItem(R.id.menu_more).setVisible(false);
				menu.findItem(R.id.edit_voice).setVisible(false);
			}
		}
		if (getIntent().getBooleanExtra("tabtitlebar", false) == true) {
			menu.findItem(R.id.edit_voice).setVisible(false);
			menu.findItem(R.id.menu_more).setVisible(false);
		}
		if (getIntent().getStringExtra("title") != null && getIntent().getStringExtra("title").equals("调窗")) {
			menuinflater.inflate(R.menu.rotate_phone, menu);
			menu.findItem(R.id.rotate_phone).setVisible(true);
		}
		// Kept so bridge methods such as showMenu can change items later; those methods assume the
		// menu has already been created.
		menutmp = menu;
		return super.onCreateOptionsMenu(menu);
	}

	// Home with a registered func calls it in the page. Otherwise, when a title was passed and the
	// WebView has moved away from the starting url, home steps back through history or finishes;
	// on the starting page it falls through to the superclass.
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			if (func != null && !"".equals(func)) {
				webview.loadUrl("javascript:" + func + "()");
				return true;
			} else if (getIntent().getStringExtra("title") != null) { // 如果不为空
				// For example, after following a link from the starting url, the current URL
				// differs, so home goes back one page instead of closing the screen.
				if (!TextUtils.equals(webview.getUrl(), url)) {// 用于获取当前Url.判断当前网页是否为本页
													// 进行相关回退操作等
					if (webview.canGoBack()) {
						webview.goBack();
					} else {
						finish();
					}
					return true;
				}
			}
		} else if (item.getItemId() == R.id.menu_more) {
			webview.loadUrl("javascript:showMenu()");
		} else if (item.getItemId() == R.id.the_menu) {
			if (rightFuc != null && !"".equals(rightFuc)) {
				webview.loadUrl("javascript:" + rightFuc + "()");
				return true;
			}
		} else if (item.getItemId() == R.id.edit_voice) {
			webview.loadUrl("javascript:BaiDuVioce()");
		} else if (item.getItemId() == R.id.rotate_phone) {
			rotatePhone();
		}
		return super.onOptionsItemSelected(item);
	}

	// 旋转横竖屏
	private void rotatePhone() {
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_FULL_USER) {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
			}
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
		}
	}

	// Both orientation cases break without action, so a configuration change gets only the
	// superclass handling.
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		switch (newConfig.orientation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			break;
		case Configuration.ORIENTATION_PORTRAIT:
			break;
		}
	}

	// Spinner shown during downloads. A second call while one is showing does nothing, and the
	// user can cancel it by back press but not by touching outside.
	private void showProgressDialog() {
		if (mDialog == null) {
			mDialog = new ProgressDialog(this);
			mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

			mDialog.setMessage("正在加载 ，请等待...");

			mDialog.setIndeterminate(false);
			mDialog.setCancelable(true);
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					mDialog = null;
				}
			});
			mDialog.show();
		}
	}

	// Dismisses and forgets the spinner; safe to repeat because it checks for null first.
	private void closeProgressDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	/***** 百度语音识别 *****/
	ChainRecogListener chainRecogListener;
	// Rebuilt in onResume and handed to the voice dialog through DigitalDialogInput in BaiDuVoice.
	MyRecognizer myRecognizer;
	protected boolean running = false;// 语音识别界面打开期间为true，onPause中不释放识别器

	// Consultation values stored by the bridge's inGroupConsultation before the scanner starts and
	// read back by signForGroupConsultation when the scan result arrives.
	String hzid = "", yqksbh = "", yqksmc = "", syksbh = "", syksmc = "",
			czybh = "", czy = "", syrbh = "", syrxm = "", inPatName = "",
			isUrgent = "", seltype = "", IsEvaluate = "", evaluatId = "";

	// Called from onActivityResult with the scanned text. That value, quoted with
	// JSONObject.quote, becomes the first argument of setDocQRCode, followed by the stored
	// consultation fields in single quotes; it runs through webview.post so the WebView is touched
	// on the UI thread.
	@Override
	public void signForGroupConsultation(final String hzId) {
		webview.post(new Runnable() {
			@Override
			public void run() {
				webview.loadUrl("javascript:setDocQRCode("
						+ JSONObject.quote(hzId)
						+ ",'"
						+ yqksbh
						+ "','"
						+ yqksmc
						+ "','"
						+ syksbh
						+ "','"
						+ syksmc
						+ "','"
						+ czybh
						+ "','"
						+ czy
						+ "','"
						+ syrbh
						+ "','"
						+ syrxm
						+ "','"
						+ inPatName
						+ "','"
						+ isUrgent
						+ "','"
						+ IsEvaluate
						+ "','"
						+ seltype
						+ "','"
						+ evaluatId
						+ "')");
			}
		});
	}

	// Posts the consultation acceptance as form fields plus a RequestParam JSON holding hzId,
	// userSysId and userId. On IsSucc "1" it shows the server message and asks the page to reload
	// its records; a network failure shows the no-network string.
	@Override
	public void sureConsultation(String hzId) {
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.add("UserID", EimApplication.getCurrentUser().getUserId());
		params.add("HospitalId", EimApplication.getCurrentUser()
				.getHospitalId());
		params.add("NurseId", GlobalVar.NURSEID);
		JSONObject obj = new JSONObject();
		try {
			obj.put("hzId", hzId);
			obj.put("userSysId", EimApplication.getCurrentUser()
					.getUserSysId());
			obj.put("userId", EimApplication.getCurrentUser().getUserId());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		params.add("RequestParam", obj.toString());
		asyncHttpClient.post(GlobalVar.HTTP + GlobalVar.IP
				+ "/MobileDoctorBackStage/WebServiceTransit/SaveHzInvitedInfo.json",
				params, new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						try {
							// getString throws when any of IsSucc, Message or reValue is absent,
							// so such a reply is only logged and no toast appears.
							JSONObject object = new JSONObject(responseString);
							String IsSucc = object.getString("IsSucc");
							String Message = object.getString("Message");
							String Result = object.getString("reValue");
							if ("1".equals(IsSucc)) {
								Toast.makeText(TheWebView.this, Message,
										Toast.LENGTH_LONG).show();
								webview.post(new Runnable() {
									@Override
									public void run() {
										webview.loadUrl("javascript:GetConsultationRecord()");
									}
								});
							} else {
								Toast.makeText(TheWebView.this, Message,
										Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						Toast.makeText(TheWebView.this,
								getResources().getString(R.string.nonetwork),
								Toast.LENGTH_LONG).show();
					}
				});
	}

	// Copies the stream into a file relative to the external storage root in 2048-byte chunks. Any
	// I/O failure is rethrown as RuntimeException; the stream is not closed here, and the caller
	// closes it.
	public void writeToSDCard(String fileName, InputStream inputStream) {
		String state = android.os.Environment.getExternalStorageState();
		if (state.equals(android.os.Environment.MEDIA_MOUNTED)) {
			File file = new File(android.os.Environment
					.getExternalStorageDirectory(), fileName);
			FileOutputStream fos = null;
			try {
				// Rejects names such as "../x" that resolve outside the storage root before any
				// file is opened.
				if (!isInsideFolder(android.os.Environment
						.getExternalStorageDirectory(), file)) {
					throw new IOException("Invalid file name: " + fileName);
				}
				fos = new FileOutputStream(file);
				int len = 0;
				byte[] buffer = new byte[2048];
				while ((len = inputStream.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}
				fos.flush();
				fos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			} catch (IOException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			Log.i("tag", "NO SDCard.");
		}
	}

	// Only the first recognition candidate is sent to the page, inside single quotes; an absent or
	// empty list does nothing.
	public void onResults(Intent data) {
		ArrayList<String> results = data
				.getStringArrayListExtra("results");
		if (results != null && results.size() > 0) {
			webview.loadUrl("javascript:TxtFromBaiDuVoice('" + results.get(0)
					+ "')");

		}
	}

	/**
	 * 设置百度语音识别界面的提示音、语言和VAD参数
	 *
	 * @param vad
	 *            "0"为搜索模式，其它为输入模式
	 */
	public void bindParams(Intent intent, String vad) {
		// These extras give the recognition dialog its start, end, success, error and cancel
		// sounds from the voice module's raw resources, plus a fixed Mandarin language tag.
		intent.putExtra("sound_start", com.dratemex.bd.asr.R.raw.bdspeech_recognition_start);
		intent.putExtra("sound_end", com.dratemex.bd.asr.R.raw.bdspeech_speech_end);
		intent.putExtra("sound_success", com.dratemex.bd.asr.R.raw.bdspeech_recognition_success);
		intent.putExtra("sound_error", com.dratemex.bd.asr.R.raw.bdspeech_recognition_error);
		intent.putExtra("sound_cancel", com.dratemex.bd.asr.R.raw.bdspeech_recognition_cancel);

		intent.putExtra("language", "cmn-Hans-CN");
		// vad "0" selects search mode and any other value input mode; a null vad throws here.
		if (vad.equals("0")) {
			intent.putExtra("vad", "search");
		} else {
			intent.putExtra("vad", "input");
		}
		intent.putExtra("prop", Integer.parseInt("10005"));
	}

	// Decodes Base64 text into a Bitmap; BitmapFactory returns null when the bytes are not a
	// decodable image.
	public static Bitmap base64ToBitmap(String base64Data) {
		byte[] bytes = android.util.Base64.decode(base64Data,
				android.util.Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	// 得到sd卡路径
	public String getSDPath() {
		// When storage is mounted, returns the external storage root as a path string.
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {// 获取扩展存储设备的文件目录
			sdDir = Environment.getExternalStorageDirectory();
		}
		return sdDir.toString();
	}

	// Compares canonical paths so ".." and symlinks are resolved first. The base gets a trailing
	// separator before the prefix test: with base /sdcard, /sdcard/a passes, while /sdcard2/a and
	// /sdcard/../etc/a (canonical /etc/a) fail.
	private static boolean isInsideFolder(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		return filePath.startsWith(basePath.endsWith(File.separator)
				? basePath : basePath + File.separator);
	}

	// Bridge object registered as window.android. Its methods run on the WebView's JavaScript
	// thread, not the UI thread, and several reply to the page by calling JavaScript through
	// webview.loadUrl.
	public class JavaScriptInterface {

		AlertDialog dialog;
		Context mContext;

		/**
		 * Built while initViewAndData runs on the main thread, so handleMessage loads the URL
		 * carried in msg.obj on the UI thread; loadzhuye relies on this.
		 */
		private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				webview.loadUrl(msg.obj.toString());
			}
		};

		/** Instantiate the interface and set the context */
		JavaScriptInterface(Context c) {
			mContext = c;
		}

		/**
		 * Parses the JSON into a ChatGroupDemo and looks up the chat room; malformed JSON or a
		 * null result is only logged.
		 */
		@JavascriptInterface
		public void joinGroupChat(String demo) {
			try {
				Gson gson = new Gson();
				ChatGroupDemo cgd = gson.fromJson(demo,
						new TypeToken<ChatGroupDemo>() {
						}.getType());
				GetRoomId(cgd.getPatinhosid(), cgd.getPatName(),
						cgd.getRoomName());
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * Opens PDFShowActivity with the given path and title.
		 */
		@JavascriptInterface
		public void openPDF(String path, String title) {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), PDFShowActivity.class);
			intent.putExtra("url", path);
			intent.putExtra("title", title);
			startActivity(intent);
		}

		/**
		 * Re-posts onto the UI thread through mHandler and opens a new TheWebView with the title
		 * bar shown and openmodel as its title.
		 */
		@JavascriptInterface
		public void openWebview(final String url, final String openmodel) {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					openWebview(url, openmodel, false);
				}
			});
		}

		/**
		 * When hidetitle is true no title extra is added, so the child hides its action bar
		 * instead.
		 */
		private void openWebview(String url, String openModel, boolean hidetitle) {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), TheWebView.class);
			intent.putExtra("url", url);
			intent.putExtra("hidetitle", hidetitle);

			if (!hidetitle) {
				intent.putExtra("title", openModel);
			}

			startActivity(intent);

		}

		/**
		 * Lets the user pick any openable file; the result comes back as UPLOAD_FILE_CODE, and
		 * onActivityResult resolves its path and uploads it with uploadFile.
		 */
		@JavascriptInterface
		public void uploadfile() {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("*/*");
			intent.addCategory(Intent.CATEGORY_OPENABLE);

			try {
				startActivityForResult(
						Intent.createChooser(intent, "Select a File to Upload"),
						UPLOAD_FILE_CODE);
			} catch (android.content.ActivityNotFoundException ex) {
				BaseNoActionbarActivity.showMessage("Please install a File Manager.");
			}
		}

		// 百度语音
		@JavascriptInterface
		public void BaiDuVoice(String Type) {
			// The sound map and current recognizer are handed over through the static setInput
			// before the dialog activity starts, so the dialog uses the recognizer created in
			// onResume.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("sound_start", com.dratemex.bd.asr.R.raw.bdspeech_recognition_start);
			map.put("sound_end", com.dratemex.bd.asr.R.raw.bdspeech_speech_end);
			map.put("sound_success", com.dratemex.bd.asr.R.raw.bdspeech_recognition_success);
			map.put("sound_error", com.dratemex.bd.asr.R.raw.bdspeech_recognition_error);
			map.put("sound_cancel", com.dratemex.bd.asr.R.raw.bdspeech_recognition_cancel);
			
			BaiduASRDigitalDialog.setInput(new DigitalDialogInput(myRecognizer, chainRecogListener, map));

			Intent intent = new Intent(TheWebView.this,BaiduASRDigitalDialog.class);
			bindParams(intent, Type);
			// 识别界面主题
			intent.putExtra("BaiduASRDigitalDialog_theme", 16777217);
			// Setting running keeps onPause from releasing the recognizer while the dialog covers
			// this activity; onActivityResult resets it.
			running = true;
			startActivityForResult(intent, CAPTURE_RETURN);
		}

		/**
		 * Hides the voice and more items and shows the_menu greyed out; assumes the options menu
		 * has been created.
		 */
		@JavascriptInterface
		public void showMenuDisabledT() {
			TheWebView.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					menutmp.findItem(R.id.edit_voice).setVisible(false);
					menutmp.findItem(R.id.menu_more).setVisible(false);
					menutmp.findItem(R.id.the_menu).setVisible(true);
					menutmp.findItem(R.id.the_menu).setEnabled(false);
				}
			});
		}

		/**
		 * Order of logout: clear the local account, stop the chat service, disconnect RongIM, then
		 * open the login screen in a cleared task so back cannot return here, and finish.
		 */
		@JavascriptInterface
		public void yx_logout_1() {
			CacheModeDao.currentUserLogout(); // 个人账号退出

			Intent intent = new Intent(TheWebView.this, IMChatService.class);
			stopService(intent);//断开长连接
			RongIM.getInstance().disconnect();//断开连接融云

			Intent intentLogout = new Intent(TheWebView.this, LoginUIActivity.class);
			intentLogout.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intentLogout);

			finish();
		}

		/**
		 * Builds the number list from the office and home numbers, where "0" means not set; when
		 * both are "0" a single placeholder item is shown and tapping it dials nothing.
		 * officePhone must be non-null.
		 */
		@JavascriptInterface
		public void callPhone(final String homePhone, final String officePhone,
				   String mobilePhone, final String Title) {
			List<PatMenu> patmenulist = new ArrayList<PatMenu>();
			if (!officePhone.equals("0")) {
				patmenulist.add(new PatMenu("拨打号码" + officePhone,
						R.drawable.phone));
			}
			if (!TextUtils.isEmpty(homePhone) && !homePhone.equals("0")) {
				patmenulist.add(new PatMenu("拨打号码" + homePhone,
						R.drawable.phone));
			}
			if (officePhone.equals("0") && homePhone.equals("0")) {
				patmenulist.add(new PatMenu("电话号码暂未维护", R.drawable.phone));
			}

			String[] adapterstrings = new String[patmenulist.size()];
			Integer[] aaImageIds = new Integer[patmenulist.size()];
			for (int i = 0; i < patmenulist.size(); i++) {
				adapterstrings[i] = patmenulist.get(i).getMenuTitle();
				aaImageIds[i] = patmenulist.get(i).getImageId();
			}
			AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View itemView,
						final int position, long id) {
					if (alertdialog.isShowing()) {
						alertdialog.dismiss();
					}
					// The grant result is not checked; if CALL_PHONE was refused, ACTION_CALL
					// raises SecurityException, which is caught and logged.
					RxPermissions permissions = new RxPermissions(TheWebView.this);
					permissions.request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
						@Override
						public void accept(Boolean aBoolean) throws Throwable {
							if (officePhone.equals("0") && homePhone.equals("0")) {
								return;
							}
							// Maps list positions back to numbers. With office "123" and home
							// "456" the items are [123, 456], so 0 dials office and 1 dials home.
							// With office "0" and home "456" the only item is home, so position 0
							// dials home.
							switch (position) {
								case 0:
									if (officePhone.equals("0") && !homePhone.equals("0")) {
										Intent intentInFo = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + homePhone));
										try {
											mContext.startActivity(intentInFo);
										} catch (SecurityException e) {
											e.printStackTrace();
										}
									} else {
										Intent intentInFo = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + officePhone));
										try {
											mContext.startActivity(intentInFo);
										} catch (SecurityException e) {
											e.printStackTrace();
										}
									}
									break;
								case 1:
									Intent intentInFo = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + homePhone));
									try {
										mContext.startActivity(intentInFo);
									} catch (SecurityException e) {
										e.printStackTrace();
									}
									break;
							}
						}
					});
				}
			};
			alertdialog = Util.getDialog(TheWebView.this, Title, listener,
					adapterstrings, aaImageIds);
			alertdialog.show();
		}

		/**
		 * Variant taking a JSON array of TelephoneBoook entries. The literal "undefined",
		 * unparsable JSON or an empty array all produce one placeholder item that dials nothing.
		 */
		@JavascriptInterface
		public void callPhone(String name, final String title,
							  final String jsonstring) {
			List<PatMenu> patmenulist = new ArrayList<PatMenu>();
			List<TelephoneBoook> telephonelist = null;

			if (!"undefined".equals(jsonstring)) {
				try {
					telephonelist = gson.fromJson(jsonstring,
							new TypeToken<ArrayList<TelephoneBoook>>() {
							}.getType());
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (telephonelist != null && telephonelist.size() > 0) {
					for (TelephoneBoook phone : telephonelist) {
						patmenulist.add(new PatMenu("拨打号码" + phone.getTEL_NUMBER(),
								R.drawable.phone));
					}
				} else {
					patmenulist.add(new PatMenu("电话号码暂未维护", R.drawable.phone));
				}
			} else {
				patmenulist.add(new PatMenu("电话号码暂未维护", R.drawable.phone));
			}

			String[] adapterstrings = new String[patmenulist.size()];
			Integer[] aaImageIds = new Integer[patmenulist.size()];
			for (int i = 0; i < patmenulist.size(); i++) {
				adapterstrings[i] = patmenulist.get(i).getMenuTitle();
				aaImageIds[i] = patmenulist.get(i).getImageId();
			}
			final List<TelephoneBoook> capturedBooks = telephonelist;
			AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View itemView,
						final int position, long id) {
					if (alertdialog.isShowing()) {
						alertdialog.dismiss();
					}

					RxPermissions permissions = new RxPermissions(TheWebView.this);
					// List position equals the index in capturedBooks because the menu was built
					// in the same order; with the placeholder, capturedBooks is null or empty and
					// no call is placed.
					permissions.request(Manifest.permission.CALL_PHONE).subscribe(b -> {
						if (capturedBooks != null && capturedBooks.size() > 0) {
							Intent intentInFo = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + capturedBooks.get(position).getTEL_NUMBER()));
							try {
								mContext.startActivity(intentInFo);
							} catch (SecurityException e) {
								e.printStackTrace();
							}
						}
					});
				}
			};

			alertdialog = Util.getDialog(TheWebView.this, title, listener,
					adapterstrings, aaImageIds);
			alertdialog.show();
		}

		/**
		 * Confirm dialog whose positive and negative buttons call dialogHaddle with '1' or '0'
		 * plus the optiontype and param strings, each inside single quotes.
		 */
		@JavascriptInterface
		public void showDialog(String title, String conetnt, String isbt,
				String isbtcontent, final String optiontype, final String param) {
			Util.getSureDialog(mContext, title, conetnt, isbt, isbtcontent,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							webview.post(new Runnable() {
								@Override
								public void run() {
									webview.loadUrl("javascript:dialogHaddle('1','"
											+ optiontype + "','" + param + "')");
								}
							});
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							webview.post(new Runnable() {
								@Override
								public void run() {
									webview.loadUrl("javascript:dialogHaddle('0','"
											+ optiontype + "','" + param + "')");
								}
							});
						}
					}).show();
		}

		/**
		 * Single-button dialog kept in the dialog field so its own button listener can dismiss it.
		 */
		@JavascriptInterface
		public void showDialog(String title, String conetnt, String isbt,
				String isbtcontent, String url) {
			dialog = Util.getSureDialog(mContext, title, conetnt, isbt,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int which) {
							if (dialog.isShowing()) {
								dialog.dismiss();

							}
						}
					});
			dialog.show();
		}

		/**
		 * Lets the page close this screen; inner callbacks in this class that call finish() also
		 * reach it.
		 */
		@JavascriptInterface
		public void finish() {
			TheWebView.this.finish();
		}

		@JavascriptInterface
		public void scanDcm(String outpatientNum, String regid) {
			Intent intent = new Intent(TheWebView.this, WebViewTest.class);
			intent.putExtra("outpatid", outpatientNum);
			intent.putExtra("regid", regid);
			startActivity(intent);
		}

		/**
		 * Only "YES" returns RESULT_OK with refresh and selType and closes; any other value leaves
		 * the screen open.
		 */
		@JavascriptInterface
		public void finishRefresh(String refresh, String selType) {
			if (refresh.equals("YES")) {
				Intent intent = new Intent();
				intent.putExtra("refresh", refresh);
				intent.putExtra("selType", selType);
				setResult(RESULT_OK, intent);
				TheWebView.this.finish();
			}
		}

		/**
		 * Returns the order type to the caller and closes the screen.
		 */
		@JavascriptInterface
		public void finishAndRefresh(String ordertype) {
			Intent intent = new Intent();
			intent.putExtra("OrderType", ordertype);
			setResult(RESULT_OK, intent);
			TheWebView.this.finish();
		}

		/**
		 * Opens the patient screen with an outpatient flag of "0". The patient is passed in the
		 * bundle and also published in GlobalVar.myPatient; url is cleared so this instance no
		 * longer refers to its starting page.
		 */
		@JavascriptInterface
		public void ToPatView(final String InHosId, final String patientId,
				final String patMainDiagnoseId, final String patInHosCode,
				final String outPatId, final String IsInGroup) {
			Intent intent = new Intent();
			intent.setClass(TheWebView.this, MenuMainActivity.class);
			intent.putExtra("patientId", patientId);
			intent.putExtra("patmaindiagnoseid", patMainDiagnoseId);
			Bundle b = new Bundle();
			MyPatient mp = new MyPatient();
			// patientId fills PAT_IN_HOS_ID and InHosId fills IN_PAT_ID, in that order.
			mp.setPAT_IN_HOS_ID(patientId);
			mp.setPAT_IN_HOS_CODE(patInHosCode);
			mp.setIN_PAT_ID(InHosId);
			mp.setOUT_PAT_ID(outPatId);
			mp.setISMZ("0");
			url = null;
			GlobalVar.myPatient = mp;
			b.putSerializable("patient", mp);
			Group g = new Group();
			g.setGetType(IsInGroup);
			b.putSerializable("group", g);
			intent.putExtras(b);
			startActivity(intent);
		}

		/**
		 * Same as the six-argument form, but the outpatient flag comes from the current user's
		 * IsMz and the ID card number is also stored.
		 */
		@JavascriptInterface
		public void ToPatView(final String InHosId, final String patientId,
				final String patMainDiagnoseId, final String patInHosCode,
				final String outPatId, final String IdCard,
				final String IsInGroup) {
			Intent intent = new Intent();
			intent.setClass(TheWebView.this, MenuMainActivity.class);
			intent.putExtra("patientId", patientId);
			intent.putExtra("patmaindiagnoseid", patMainDiagnoseId);
			Bundle b = new Bundle();
			MyPatient mp = new MyPatient();
			mp.setPAT_IN_HOS_ID(patientId);
			mp.setPAT_IN_HOS_CODE(patInHosCode);
			mp.setIN_PAT_ID(InHosId);
			mp.setOUT_PAT_ID(outPatId);
			mp.setISMZ(EimApplication.getCurrentUser().getIsMz());
			mp.setPAT_IDCARD(IdCard);
			url = null;
			GlobalVar.myPatient = mp;
			b.putSerializable("patient", mp);
			Group g = new Group();
			g.setGetType(IsInGroup);
			b.putSerializable("group", g);
			intent.putExtras(b);
			startActivity(intent);
		}

		/**
		 * Opens the collection handler with request code 1112, so an OK result makes
		 * onActivityResult reload url.
		 */
		@JavascriptInterface
		public void showCollection(final String mrName, final String mrcid) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent();
					intent.putExtra("messageId", mrName);
					intent.putExtra("messageContent", mrcid);
					intent.setClass(TheWebView.this,
							InfoCollectHandlerActivity.class);
					startActivityForResult(intent, 1112);
				}
			});
		}

		/**
		 * Builds one image URL per page from 1 to imagemax+1 and opens the pager at imagemin.
		 */
		@JavascriptInterface
		public void showImageView(final String url, final int imagemin,
				final int imagemax) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent();
					intent.putExtra("index", imagemin);
					Bundle b = new Bundle();
					// For example imagemax 2 gives three URLs with pageNum "1", "2" and "3"; the
					// ECG file URL and user IDs are placed in the query without encoding.
					String[] imagepath = new String[imagemax + 1];
					for (int i = 0; i < imagemax + 1; i++) {
						imagepath[i] = GlobalVar.HTTP	
								+ GlobalVar.IP
								+ "/MobileDoctorBackStage/EcgInfo/GetEcgOneImgBase64s.json?HospitalId="
								+ EimApplication.getCurrentUser()
										.getHospitalId() + "&RequestParam={\"ecgXmlFileUrl\":\""
								+ url + "\",\"pageNum\":\"" + (i + 1) + "\"}&UserID=" + EimApplication.getCurrentUser().getUserId();
					}
					b.putStringArray("imagepath", imagepath);
					intent.putExtras(b);
					intent.putExtra("hidetitle", true);
					intent.setClass(TheWebView.this,
							ImageViewPagerActivity.class);
					startActivity(intent);
				}
			});
		}

		/**
		 * Shows a dialog with a seek bar for a warning value; both strings must be integers or
		 * parseInt throws.
		 */
		@SuppressWarnings("static-access")
		@JavascriptInterface
		public void showSlideBar(String warningvlaue, String maxvalue) {
			View view = LayoutInflater.from(TheWebView.this).inflate(
					R.layout.slidebar_view, null);

			dialog = new AlertDialog.Builder(TheWebView.this)
					.setTitle("请设置预警值")
					.setView(view)
					.setPositiveButton("确 定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).setNegativeButton("取 消", null).create();
			final SeekBar sbSetWarningValue = (SeekBar) view
					.findViewById(R.id.sbSetWarningValue);
			// Max is set before progress because SeekBar clamps progress to the current max (100
			// by default); with max "200" and warning "150" the order keeps 150. The listener is
			// attached afterwards, so the label changes only once the user moves the bar.
			sbSetWarningValue.setMax(Integer.parseInt(maxvalue));
			sbSetWarningValue.setProgress(Integer.parseInt(warningvlaue));
			final TextView txtWarningValue = (TextView) view
					.findViewById(R.id.txtWarningValue);
			sbSetWarningValue
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
						}

						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							// 显示当前值
							txtWarningValue.setText(String.valueOf(progress));
						}
					});
			dialog.show();
		}

		/**
		 * After confirmation calls deletePatInfohtml with both ids inserted without quotes, so
		 * they reach the page as bare numeric literals or identifiers.
		 */
		@JavascriptInterface
		public void DeletePatInfo(final String pid, final String PatInHosid) {
			new AlertDialog.Builder(TheWebView.this)
					.setTitle("删除采集资料")
					.setMessage("确定要删除该采集资料？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									webview.post(new Runnable() {
										@Override
										public void run() {
											webview.loadUrl("javascript:deletePatInfohtml("
													+ pid
													+ ","
													+ PatInHosid
													+ ")");
										}
									});
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
		}

		/**
		 * Comment dialog: the typed text is passed to savecomment through JSONObject.quote, so
		 * quotes and line breaks survive as a JavaScript string; cancelling calls savemcd instead.
		 */
		@SuppressLint("InflateParams")
		@JavascriptInterface
		public void commnetdialog() {
			LayoutInflater inflater = LayoutInflater.from(TheWebView.this);
			final View view = inflater.inflate(
					R.layout.doctor_circle_comment, null);
			AlertDialog dialog = new AlertDialog.Builder(TheWebView.this)
					.setView(view)
					.setPositiveButton("发表",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									webview.post(new Runnable() {
										@Override
										public void run() {
											EditText mycomment = (EditText) view
													.findViewById(R.id.mycomment);
											String commnet = mycomment.getText()
													.toString();
											webview.loadUrl("javascript:savecomment("
													+ JSONObject.quote(commnet) + ")");
										}
									});
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							webview.post(new Runnable() {
								@Override
								public void run() {
									webview.loadUrl("javascript:savemcd()");
								}
							});
						}
					}).create();
			// The window alpha of 0.9 is applied before show so the dialog appears slightly
			// transparent from the start.
			Window dialogWindow = dialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			// 设置透明度为0.9
			lp.alpha = 0.9f;
			dialogWindow.setAttributes(lp);
			dialog.show();
		}

		/**
		 * Opens the image pager with just this URL at index 0.
		 */
		@JavascriptInterface
		public void fangda(final String url) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent();
					intent.putExtra("index", 0);
					Bundle b = new Bundle();
					b.putStringArray("imagepath", new String[] { url });
					intent.putExtras(b);
					intent.putExtra("hidetitle", true);
					intent.setClass(TheWebView.this,
							ImageViewPagerActivity.class);
					startActivity(intent);
				}
			});
		}

		/**
		 * Opens the image pager over the given URLs starting at index.
		 */
		@JavascriptInterface
		public void fangda(final int index, final String[] urlArr) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent();
					intent.putExtra("index", index);
					Bundle b = new Bundle();
					b.putStringArray("imagepath", urlArr);
					intent.putExtras(b);
					intent.putExtra("hidetitle", true);
					intent.setClass(TheWebView.this,
							ImageViewPagerActivity.class);
					startActivity(intent);
				}
			});
		}

		/**
		 * Turns server-relative paths into full URLs in place, then opens the pager at index.
		 */
		@JavascriptInterface
		public void collectfangda(final int index, final String[] urlArr) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					for (int i = 0, l = urlArr.length; i < l; i++) {
						// The regex matches one backslash, so "\Upload\a.jpg" becomes HTTP + IP +
						// "/Upload/a.jpg"; the array passed by the page is modified directly.
						urlArr[i] = GlobalVar.HTTP
								+ GlobalVar.IP + urlArr[i].replaceAll(
								"\\\\", "/");
					}
					Intent intent = new Intent();
					intent.putExtra("index", index);
					Bundle b = new Bundle();
					b.putStringArray("imagepath", urlArr);
					intent.putExtras(b);
					intent.putExtra("hidetitle", true);
					intent.setClass(TheWebView.this,
							ImageViewPagerActivity.class);
					startActivity(intent);
				}
			});
		}

		/**
		 * Shows a fixed confirmation toast and closes the screen.
		 */
		@JavascriptInterface
		public void CloseWindow() {
			Toast.makeText(TheWebView.this, "好友添加申请已发送,请耐心等待",
					Toast.LENGTH_SHORT).show();
			TheWebView.this.finish();
		}

		/**
		 * Forwards the two ids and the patient and group objects to the patient screen unchanged.
		 */
		@JavascriptInterface
		public void openPatientDetailInfo(String patientId, String patMainDiagnoseId, Serializable mp, Serializable g) {
			Intent intent = new Intent();
			intent.setClass(TheWebView.this, MenuMainActivity.class);
			intent.putExtra("patientId", patientId);
			intent.putExtra("patmaindiagnoseid", patMainDiagnoseId);
			Bundle b = new Bundle();
			b.putSerializable("patient", mp);
			b.putSerializable("group", g);
			intent.putExtras(b);
			startActivity(intent);
		}

		/**
		 * Saves the consultation values into the activity fields, then opens the QR scanner; the
		 * scan returns under GROUP_CONSULSULTATION_FLAG and signForGroupConsultation combines it
		 * with these fields.
		 */
		@JavascriptInterface
		public void inGroupConsultation(String hzid, String yqksbh, String yqksmc, String syksbh, String syksmc, String czybh, String czy, String syrbh, String syrxm, String inPatId, String inPatName, String isUrgent, String seltype, String isEvaluate, String evaluatId) {
			TheWebView.this.hzid = hzid;
			TheWebView.this.yqksbh = yqksbh;
			TheWebView.this.yqksmc = yqksmc;
			TheWebView.this.syksbh = syksbh;
			TheWebView.this.syksmc = syksmc;
			TheWebView.this.czybh = czybh;
			TheWebView.this.czy = czy;
			TheWebView.this.syrbh = syrbh;
			TheWebView.this.syrxm = syrxm;
			TheWebView.this.inPatName = inPatName;
			TheWebView.this.isUrgent = isUrgent;
			TheWebView.this.IsEvaluate = isEvaluate;
			TheWebView.this.seltype = seltype;
			TheWebView.this.evaluatId = evaluatId;

			Intent intent = new Intent();
			intent.setClass(TheWebView.this, CaptureActivity.class);
			startActivityForResult(intent, GROUP_CONSULSULTATION_FLAG);
		}
       //打开h5
		@JavascriptInterface
		public void toloadwebview(String url) {
			// Opens another TheWebView with the action bar hidden and no result expected.
			Intent intent = new Intent();
			intent.setClass(TheWebView.this, TheWebView.class);
			intent.putExtra("url", url);
			intent.putExtra("hidetitle", true);
			startActivity(intent);
		}
       //打开h5并拿到结果回调
		@JavascriptInterface
		public void startresultwebview(String url, String title) {
			// Opens a child TheWebView for a result under 1112; when the child returns OK, this
			// page reloads url.
			Intent intent = new Intent();
			intent.setClass(TheWebView.this, TheWebView.class);
			intent.putExtra("url", url);
			intent.putExtra("hidetitle", false);
			intent.putExtra("title", title);
			startActivityForResult(intent, 1112);
		}

		/**
		 * Requests the camera permission and starts the scanner whatever the answer; the scan text
		 * returns under CAPTURE_RETURN and is passed to scanCallBack.
		 */
		@JavascriptInterface
		public void openCapture() {
			RxPermissions permissions = new RxPermissions(TheWebView.this);
			permissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
				@Override
				public void accept(Boolean aBoolean) throws Throwable {
					Intent intent = new Intent();
					intent.setClass(TheWebView.this, CaptureActivity.class);
					startActivityForResult(intent, CAPTURE_RETURN);
				}
			});
		}

		/**
		 * Stores type in result1 and opens the child under 1113; when the child returns OK with
		 * refresh "YES", this page calls QueryHzRecordData with the returned selType.
		 */
		@JavascriptInterface
		public void startresultwebview(String url, String title, String type,
									   String pathologyno) {
			Intent intent = new Intent();
			intent.setClass(TheWebView.this, TheWebView.class);
			intent.putExtra("url", url);
			intent.putExtra("hidetitle", false);
			intent.putExtra("title", title);
			result1 = type;
			startActivityForResult(intent, 1113);
		}

		/**
		 * Like the two-argument form but also passes func, which the child runs instead of
		 * navigating when home or back is pressed.
		 */
		@JavascriptInterface
		public void startresultwebview(String url, String title, String func) {
			Intent intent = new Intent();
			intent.setClass(TheWebView.this, TheWebView.class);
			intent.putExtra("url", url);
			intent.putExtra("hidetitle", false);
			intent.putExtra("title", title);
			intent.putExtra("func", func);
			startActivityForResult(intent, 1112);
		}

		/**
		 * Returns RESULT_OK with no extras and closes.
		 */
		@JavascriptInterface
		public void finishAndRefresh() {
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			TheWebView.this.finish();
		}

		/**
		 * Makes the_menu visible and enabled with the given title and stores rightFuc, which
		 * onOptionsItemSelected calls when it is tapped; requires the menu to have been created.
		 */
		@JavascriptInterface
		public void showMenu(final String menutitle, final String rightFuc) {
			TheWebView.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					menutmp.findItem(R.id.edit_voice).setVisible(false);
					menutmp.findItem(R.id.menu_more).setVisible(false);
					menutmp.findItem(R.id.the_menu).setVisible(true);
					menutmp.findItem(R.id.the_menu).setEnabled(true);
					menutmp.findItem(R.id.the_menu).setTitle(menutitle);
					TheWebView.this.rightFuc = rightFuc;
				}
			});
		}

		/**
		 * Hands the URL to the bridge's handler through a short-lived thread; the handler loads it
		 * on the main thread.
		 */
		@JavascriptInterface
		public void loadzhuye(final String urlload) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					Message message = new Message();
					message.obj = urlload;
					handler.sendMessage(message);
				}
			}).start();

		}

        /**
         * Shows the page's text as a long toast.
         */
        @JavascriptInterface
        public void prompt(final String s) {
            Toast.makeText(TheWebView.this, s, Toast.LENGTH_LONG).show();
        }
		
		/**
		 * Opens a title-less TheWebView on the feedback page built from DoctorCircleIP and
		 * methodname.
		 */
		@JavascriptInterface
		public void loadtijiao(String methodname) {
			Intent intent = new Intent();
			String urltijiao = GlobalVar.HTTP		
					+ GlobalVar.DoctorCircleIP
					+ "/DoctorCircle/Html/Feedback/"
					+ methodname;
			intent.setClass(TheWebView.this, TheWebView.class);
			intent.putExtra("url", urltijiao);
			intent.putExtra("hidetitle", true);
			startActivity(intent);
		}

		/**
		 * After confirmation calls DelComment with both ids in single quotes; cancelling does
		 * nothing.
		 */
		@JavascriptInterface
		public void deleteComment(final String commentId, final String circleId) {
			TextView mtv = new TextView(TheWebView.this);
			mtv.setText("是否删除?");
			mtv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
			mtv.setGravity(Gravity.CENTER_VERTICAL);
			new AlertDialog.Builder(TheWebView.this)
					.setTitle("提示：")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setView(mtv)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									webview.post(new Runnable() {
										@Override
										public void run() {
											webview.loadUrl("javascript:DelComment('"
													+ commentId
													+ "','"
													+ circleId
													+ "')");
										}
									});
								}
							})
					.setNegativeButton("取消", null).show();
		}

		/**
		 * After confirmation calls DeleteCircle with the id in single quotes.
		 */
		@JavascriptInterface
		public void deleteCircle(final String dcid) {
			TextView mtv = new TextView(TheWebView.this);
			mtv.setText("是否删除?");
			mtv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
			mtv.setGravity(Gravity.CENTER_VERTICAL);
			new AlertDialog.Builder(TheWebView.this)
					.setTitle("提示：")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setView(mtv)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									webview.post(new Runnable() {
										@Override
										public void run() {
											webview.loadUrl("javascript:DeleteCircle('"
													+ dcid
													+ "')");
										}
									});
								}
							})
					.setNegativeButton("取消", null).show();
		}

		/**
		 * Shows the given text as a short toast.
		 */
		@JavascriptInterface
		public void tishi(final String urlload) {
			Toast.makeText(TheWebView.this, urlload, Toast.LENGTH_SHORT).show();
		}

		/**
		 * Wraps keyno in a one-element report list and opens the lab details screen with the query
		 * type and the patient from the intent.
		 */
		@JavascriptInterface
		public void openMedicalTestDetailsMZ(final String keyno, final String fcval) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(), MedicalTestDetailsActivity.class);
					List<DocLisReportModel> lis = new ArrayList<DocLisReportModel>();
					DocLisReportModel mDLRM = new DocLisReportModel();
					mDLRM.setKEYNO(keyno);
					lis.add(mDLRM);
					intent.putExtra("docLis", (Serializable) lis);
					intent.putExtra("QueryType", fcval);
					intent.putExtra("patient", (Serializable) patient);
					startActivity(intent);
				}
			});
		}
		/**
		 * Opens the exam details with a one-element list for regid; outpatid and InPatName come
		 * from the patient field, so the screen must have been opened with a patient extra.
		 */
		@JavascriptInterface
		public void openMedicalCheckMZ(final String regid, final String outpatid, final String fcval, final String inpatid) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					List<DocPacsReportModel> lisPacs = new ArrayList<DocPacsReportModel>();
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(), MedicalCheckDetailsActivity.class);
					DocPacsReportModel mDPRM = new DocPacsReportModel();
					mDPRM.setREGISTRATION_ID(regid);
					mDPRM.setSTUDY_BODYPART("检查报告");
					lisPacs.add(mDPRM);
					intent.putExtra("docpacs", (Serializable) lisPacs);
					intent.putExtra("outpatid", patient.getOUT_PAT_ID());
					intent.putExtra("regid", regid);
					intent.putExtra("QueryType", fcval);
					intent.putExtra("InPatName", patient.getIN_PAT_NAME());
					startActivity(intent);
				}
			});
		}
		/**
		 * Opens the QR code screen only for a non-empty code.
		 */
		@JavascriptInterface
		public void createQRCode(final String QRCode, final String showMsg) {
			if (!TextUtils.isEmpty(QRCode)) {
				Intent intent = new Intent();
				intent.setClass(TheWebView.this, CreateQRCodeAction.class);
				intent.putExtra("QRCode", QRCode);
				intent.putExtra("showMsg", showMsg);
				startActivity(intent);
			}
		}

		/**
		 * A null line number is sent to getMyPhoneNum as an empty string.
		 */
		@JavascriptInterface
		public void getMyPhone() {
			String num = Util.getlineNumber(TheWebView.this);
			final String number = num == null ? "" : num;
			webview.post(new Runnable() {
				@Override
				public void run() {
					webview.loadUrl("javascript:getMyPhoneNum('" + number + "')");
				}
			});
		}

        /**
         * Downloads a server file on a background thread, saves it into path under FileName and
         * asks the system to open it; the spinner is shown through runOnUiThread first, and any
         * failure closes it and shows a centred error toast.
         */
        @JavascriptInterface
        public void dowloadFiles(final String filepath, final String FileName) {
            new Thread(new Runnable() {
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            showProgressDialog();
                        }
                    });
                    try {
                        File dirs = new File(path);
                        if (!dirs.exists())
                            dirs.mkdirs();
                        // filepath is appended after "//", so "Upload/a.pdf" becomes HTTP + IP +
                        // "//Upload/a.pdf".
                        String url = GlobalVar.HTTP
								+ GlobalVar.IP
								+ "//" + filepath;

                        URL url1 = new URL(url);
                        URLConnection conn = url1.openConnection();
                        InputStream is = conn.getInputStream();
                        FileOutputStream outStream = null;
                        String filePathName = "";
                        try {
                        if (is != null) {
                            filePathName = path + FileName;
                            File file = new File(filePathName);
                            // A FileName that resolves outside the download directory closes the
                            // stream and aborts through the outer catch before anything is
                            // written.
                            if (!isInsideFolder(dirs, file)) {
                                is.close();
                                throw new IOException("Invalid file name: " + FileName);
                            }
                            outStream = new FileOutputStream(file);
                            byte[] buf = new byte[1024];
                            int ch = -1;
                            while ((ch = is.read(buf)) != -1) {
                                outStream.write(buf, 0, ch);
                            }
                        }
                        if (outStream != null) {
                            outStream.flush();
                            outStream.close();
                        }
                        } finally {
                            if (outStream != null)
                                outStream.close();
                            if (is != null)
                                is.close();
                        }
                        // filePathName stays "" only if no input stream was obtained, and then no
                        // viewer is started.
                        closeProgressDialog();
                        if (filePathName != null
                                && !"".equals(filePathName)) {
                            File file = new File(filePathName);
                            Intent intent = FileUtil
                                    .getFileIntent(TheWebView.this, file);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        Toast toast = Toast
                                                .makeText(TheWebView.this,
                                                        "暂无应用打开此类型文件",
                                                        Toast.LENGTH_LONG);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    }
                                });

                            }
                        }
                    } catch (Exception e) {
                        closeProgressDialog();
                        Log.e("无法查看此文件", "");
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast toast = Toast.makeText(TheWebView.this,
                                        "无法查看此文件", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                    }
                }
            }).start();
        }

		/**
		 * 用药标记发送消息
		 */
		@JavascriptInterface
        public void patientDrugSendMsg(String drugInfo, String patientDrugId) {
            // Parses the drug JSON, attaches the id and sends its toString text to the drug's
            // userId as a private RongIM message with the id as extra; only success closes the
            // screen, so on error the page stays open.
            Gson gson = new Gson();
            HisPatientDrug patientDrug = gson.fromJson(drugInfo,
					new TypeToken<HisPatientDrug>() {}.getType());
			patientDrug.setPatientDrugId(patientDrugId);
			String otherUserId = patientDrug.getUserId();
			TextMessage textMessage = TextMessage.obtain(patientDrug.toString());
			textMessage.setExtra(patientDrugId);
			io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(otherUserId,
					Conversation.ConversationType.PRIVATE, textMessage);
			RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
				@Override
				public void onAttached(io.rong.imlib.model.Message message) {
				}

				@Override
				public void onSuccess(io.rong.imlib.model.Message message) {
					// Inside this class, finish() resolves to the bridge's finish, which closes
					// the activity.
					finish();
				}

				@Override
				public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
				}
			});
		}

		/**
		 * 检验申请发送消息
		 */
		@JavascriptInterface
        public void hisLisSendMsg(String hisLisReqInfo, String hisLisReqId) {
			// Same flow as patientDrugSendMsg for a lab request: parse, set the id, send privately
			// to its userId, and close on success.
			Gson gson = new Gson();
			HisLisReq hisLisReq=gson.fromJson(hisLisReqInfo,new TypeToken<HisLisReq>() {
			}.getType());
			hisLisReq.setHisLisReqId(hisLisReqId);
			String otherUserId = hisLisReq.getUserId();
			TextMessage textMessage = TextMessage.obtain(hisLisReq.toString());
			textMessage.setExtra(hisLisReqId);
			io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(otherUserId,Conversation.ConversationType.PRIVATE, textMessage);
			RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
				@Override
				public void onAttached(io.rong.imlib.model.Message message) {
				}

				@Override
				public void onSuccess(io.rong.imlib.model.Message message) {
					finish();
				}

				@Override
				public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
				}
			});
		}

		/**
		 * 影像申请发送消息
		 */
		@JavascriptInterface
        public void hisPacsSendMsg(String hisPacsReqInfo, String hisPacsReqId) {
			// Same flow for an imaging request; the id goes into both the object and the message
			// extra.
			Gson gson = new Gson();
			HisPacsRequest hisPacsRequest =gson.fromJson(hisPacsReqInfo,new TypeToken<HisPacsRequest>() {}.getType());
			hisPacsRequest.setHisPacsReqId(hisPacsReqId);
			String otherUserId = hisPacsRequest.getUserId();
			TextMessage textMessage = TextMessage.obtain(hisPacsRequest.toString());
			textMessage.setExtra(hisPacsReqId);
			io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(otherUserId,Conversation.ConversationType.PRIVATE, textMessage);
			RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
				@Override
				public void onAttached(io.rong.imlib.model.Message message) {
				}

				@Override
				public void onSuccess(io.rong.imlib.model.Message message) {
					finish();
				}

				@Override
				public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
				}
			});
		}

		/**
		 * 将健康教育信息作为结果返回给上一页面
		 */
		@JavascriptInterface
		public void sendHealthEduMsg(String title, String content, String imgUrl, String url) {
			// Returns the title, content, image URL and url to the caller as RESULT_OK and closes.
			Intent intent = new Intent();
			intent.putExtra("title", title);
			intent.putExtra("content", content);
			intent.putExtra("imgurl", imgUrl);
			intent.putExtra("url", url);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	// Runs GetMessageReciveSetting on the thread started by onDestroy.
	Runnable messageloadRun = new Runnable() {
		
		@Override
		public void run() {
			GetMessageReciveSetting();
		}
	};
    //获取消息设置
	public void GetMessageReciveSetting() {
		// Blocking GET of the user's message-receive settings; it is skipped for an empty user id.
		// On HTTP 200 with IsSucc "1", Result becomes GlobalVar.messageRecievelist, which is
		// replaced by a new empty list if parsing yields null.
		String userId = EimApplication.getCurrentUser().getUserId();

		if (userId != null && !userId.equals("")) {
			String url = GlobalVar.HTTP	
					+ GlobalVar.IP
					+ "/MobileDoctorBackStage/SendMessageTemplate/getMessageReceiveSetting.json?UserID="
					+ userId;
			final HttpGet getRequest = new HttpGet(url);
			try {
				HttpResponse response = new DefaultHttpClient()
						.execute(getRequest);
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					String jsonString = EntityUtils.toString(
							response.getEntity(), "UTF-8");
					if (!TextUtils.isEmpty(jsonString)) {
						try {
							JSONObject object = new JSONObject(jsonString);
							String IsSucc = object.getString("IsSucc");
							@SuppressWarnings("unused")
							String Message = object.getString("Message");
							String Result = object.getString("Result");
							if ("1".equals(IsSucc)) {
								Gson gson = new Gson();
								GlobalVar.messageRecievelist = gson
										.fromJson(
												Result,
												new TypeToken<ArrayList<MessageRecieveSetting>>() {
												}.getType());
								if (GlobalVar.messageRecievelist == null || GlobalVar.messageRecievelist.size() == 0) {
									GlobalVar.messageRecievelist = new ArrayList<MessageRecieveSetting>();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
    //上传文件
	public void uploadFile(String uploadFile, String actionUrl) {
		// Tells the page first with showfilebegin (quoted name, user code, timestamp) so it can
		// show a pending entry, then uploads the file as multipart field uploadfile; a missing or
		// empty file only shows a message.
		File file = new File(uploadFile);
		// The yyyyMMddHHmmss timestamp is sent in both showfilebegin and showfile so the page can
		// match the finished upload to its pending entry.
		final String time = Util.getToday("yyyyMMddHHmmss");
		webview.loadUrl("javascript:showfilebegin("
				+ JSONObject.quote(file.getName())
				+ ",'"
				+ EimApplication.getCurrentUser().getUserCode()
				+ "','" + time + "')");
		if (file.exists() && file.length() > 0) {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			try {
				params.put("uploadfile", file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			client.post(actionUrl, params, new TextHttpResponseHandler() {

				@Override
				public void onFailure(int statusCode, Header[] headers,
									  String responseString, Throwable throwable) {
					showMessage("上传失败");
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
									  String responseString) {
					try {
						JSONObject object = new JSONObject(responseString);
						String IsSucc = object.getString("IsSucc");
						String Message = object.getString("Message");
						final String file = object.getString("FileName");
						final String usercode = object.getString("usercode");
						final String filepath = object.getString("filepath");
						// On IsSucc "1" the server's file name, user code and path replace the
						// local ones in showfile; otherwise the server message is shown.
						if (IsSucc.equals("1")) {
							webview.loadUrl("javascript:showfile('" + file
									+ "','" + usercode + "','" + filepath
									+ "','" + time + "')");
						} else {
							BaseNoActionbarActivity.showMessage(Message);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onProgress(int bytesWritten, int totalSize) {
					super.onProgress(bytesWritten, totalSize);
					if (totalSize == 0)
						return;
					int uploadProgress = bytesWritten / 1024;
					int tatalProgress = totalSize / 1024;
				}

				@Override
				public void onRetry(int retryNo) {
					// called when request is retried
					super.onRetry(retryNo);
				}
			});
		} else {
			showMessage("文件不存在");
		}
	}

	// 下载文件
	public static void downloadFile(String filepath) {
		// Fetches the file as binary; a failure shows a download-failed message.
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(filepath, new BinaryHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  byte[] binaryData) {
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				super.onProgress(bytesWritten, totalSize);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  byte[] binaryData, Throwable error) {
				BaseNoActionbarActivity.showMessage("下载失败");
			}
		});
	}

	// Handles downloads started by the page: without mounted external storage it shows a centred
	// toast, otherwise DownloaderTask fetches the URL.
	private class MyWebViewDownLoadListener implements DownloadListener {
		@Override
		public void onDownloadStart(final String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				Toast localToast = Toast.makeText(TheWebView.this, "需要SD卡。",
						Toast.LENGTH_LONG);
				localToast.setGravity(Gravity.CENTER, 0, 0);
				localToast.show();
				return;
			} else {
				new DownloaderTask().execute(new String[] { url });
			}
		}
	}

	// Activity context used by ChromeClient to build its dialogs.
	final Context myApp = this;

	// Chrome client installed on the WebView. Its fields hold the current full-screen view and its
	// callback between onShowCustomView and onHideCustomView.
	@SuppressWarnings("deprecation")
	private WebChromeClient mChromeClient = new WebChromeClient() {
		private View myView = null;
		private CustomViewCallback myCallback = null;

		// Alerts appear as a tip and are cancelled at once, so the script continues without
		// waiting for a tap; returning true suppresses the WebView's own dialog.
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			UtilTips.showTips(message);
			result.cancel();
			return true;
		}
		
		// Every exit path, including back-press cancel, answers the JsResult, so the page's
		// confirm() always returns.
		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result) {
			new AlertDialog.Builder(view.getContext())
					.setMessage(message)
					.setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm())
					.setNegativeButton(android.R.string.cancel, (dialog, which) -> result.cancel())
					.setOnCancelListener(dialog -> result.cancel())
					.show();

			return true;
		}

		// Shows the prompt text as a message and cancels, so prompt() in the page returns null.
		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {

			BaseNoActionbarActivity.showMessage(message);
			result.cancel();
			return true;
		}

		// Grants geolocation to every origin for this request only, since the retain flag is
		// false.
		@Override
		public void onGeolocationPermissionsShowPrompt(String origin,
				GeolocationPermissions.Callback callback) { // 设置地理定位权限
			callback.invoke(origin, true, false);
			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}

		// Each quota overflow grants twice the estimated size: an estimate of 5 MB raises the
		// quota to 10 MB.
		@Override
		public void onExceededDatabaseQuota(String url,
				String databaseIdentifier, long currentQuota,
				long estimatedSize, long totalUsedQuota,
				WebStorage.QuotaUpdater quotaUpdater) {

			quotaUpdater.updateQuota(estimatedSize * 2);
		} // 设置数据库

		// When a full-screen view is already active, the active view's callback is told it is
		// hidden and the new view is not shown. Otherwise the WebView is removed from its parent
		// and the custom view (for example a playing video) takes its place.
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {

			if (myCallback != null) {
				myCallback.onCustomViewHidden();
				myCallback = null;
				return;
			}

			ViewGroup parent = (ViewGroup) webview.getParent();
			parent.removeView(webview);
			parent.addView(view);
			myView = view;
			myCallback = callback;
			mChromeClient = this;
		}

		// Reverses onShowCustomView: notifies the callback, puts the WebView back in the parent
		// and forgets the view.
		@Override
		public void onHideCustomView() {
			if (myView != null) {
				if (myCallback != null) {
					myCallback.onCustomViewHidden();
					myCallback = null;
				}

				ViewGroup parent = (ViewGroup) myView.getParent();
				parent.removeView(myView);
				parent.addView(webview);
				myView = null;
			}
		}

		// Not part of WebChromeClient's public API; WebView builds that call a method with this
		// name pass a single-Uri callback, which onActivityResult answers under
		// FILECHOOSER_RESULTCODE.
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("*/*");
			startActivityForResult(
					Intent.createChooser(i, "File Chooser"),
					FILECHOOSER_RESULTCODE);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType) {
			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("*/*");
			startActivityForResult(
					Intent.createChooser(i, "File Browser"),
					FILECHOOSER_RESULTCODE);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType, String capture) {
			mUploadMessage = uploadMsg;

			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("*/*");
			startActivityForResult(
					Intent.createChooser(i, "File Chooser"),
					FILECHOOSER_RESULTCODE);
		}

		// Stores the array callback and starts a chooser for any file type; returning true means
		// onActivityResultAboveL will deliver the answer.
		@Override
		public boolean onShowFileChooser(WebView webView,
				ValueCallback<Uri[]> uploadCallback, FileChooserParams fileChooser) {
			mUploadCallbackAboveL = uploadCallback;
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("*/*");
			startActivityForResult(
					Intent.createChooser(intent, "File Browser"),
					FILECHOOSER_RESULTCODE);

			return true;
		}

	};

	// WebViewClient subclass that keeps navigation in this WebView, titles the bar from the page,
	// filters resources and shows the error panel on load failures.
	final class MyWebChromeClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (NetUtils.isNetWorkAvailable(TheWebView.this)) {
				webview.loadUrl(url);
			} else {
				showWebViewError();
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// 页面加载完成后用网页标题作为标题栏文字
			String title = view.getTitle();
			if(!TextUtils.isEmpty(title)) {
				try {
					// For example a page at ".../index.html" whose title is "index.html" gets an
					// empty bar title, while a title "Report" is shown.
					if (!url.contains(title) && !title.contains("http")) {
						actionBar.setTitle(Html.fromHtml("<font color='#070707'>" + title + "</font>"));
					} else {
						actionBar.setTitle("");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// 只放行白名单内的地址，其它请求返回空内容；服务器和站点比对主机，路径名只比对路径
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String WURL) {
			// Request filter. With a configured GlobalVar.wvmList, only the two configured servers
			// and URLs containing a list entry load; without one, a fixed set of path fragments
			// and hosts is allowed. Everything else receives an empty response instead of network
			// content.
			String path = String.valueOf(Uri.parse(WURL).getPath());
			if (null != GlobalVar.wvmList) {
				if (GlobalVar.isOnServer(WURL, GlobalVar.IP) || GlobalVar.isOnServer(WURL, GlobalVar.ATMIP)) {
					return (super.shouldInterceptRequest(view, WURL));
				}
				for (webviewModel wv : GlobalVar.wvmList) {
					if (WURL.contains(wv.getValue())) {
						return (super.shouldInterceptRequest(view, WURL));
					}
				}
				// An empty WebResourceResponse gives the page no data for the resource instead of
				// fetching it.
				return new WebResourceResponse(null, null, null);
			} else {
				if (path.contains("MobileDoctorBackStage")
						|| path.contains("DoctorCircle")
						|| GlobalVar.isOnServer(WURL, GlobalVar.IP)
						|| GlobalVar.isOnServer(WURL, GlobalVar.ATMIP)
						|| GlobalVar.isOnServer(WURL, "o2o.vendor.example")
						|| GlobalVar.isOnServer(WURL, "pinfo.partner.example") || path.contains("EMIS")) {
					return (super.shouldInterceptRequest(view, WURL));
				} else {
					return new WebResourceResponse(null, null, null);
				}
			}
		}

		/**
		 * Every SSL error cancels the load, so pages or resources with certificate problems are
		 * not shown.
		 */
		@Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			handler.cancel();
		}

		/**
		 * This overload also reports failures of sub-resources, so only the disconnected-network
		 * description switches to the error panel.
		 */
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			super.onReceivedError(view, request, error);
			//未连接网络
			if (TextUtils.equals("net::ERR_INTERNET_DISCONNECTED", error.getDescription()))
				showWebViewError();
		}

		/**
		 * Any failure reported through the older overload shows the error panel.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode, String description,
									String failingUrl) {
			super.onReceivedError(view, errorCode ,description ,failingUrl);
			showWebViewError();
		}
	}

	// Background download for WebView download events: builds a local name from the URL, writes it
	// through writeToSDCard and opens it from onPostExecute.
	private class DownloaderTask extends AsyncTask<String, Void, String> {

		public DownloaderTask() {
			super();
		}

		@Override
		protected String doInBackground(String... urlsArray) {
			String url = urlsArray[0];

			String foldName = "";
			String[] sourceStrArray = url.split("/");
			// The name joins the last two URL segments: ".../files/abc/report%20a.pdf" becomes
			// "abc_report a.pdf" after URL decoding.
			foldName = sourceStrArray[sourceStrArray.length - 2] + "_"
					+ sourceStrArray[sourceStrArray.length - 1];
			foldName = URLDecoder.decode(foldName);
			String filename = foldName;
			File dirs = new File(path);
			if (!dirs.exists())
				dirs.mkdir();

			HttpGet localHttpGet = new HttpGet(url);
			try {
				// A name that resolves outside the download directory returns null, which
				// onPostExecute reports as a connection error.
				if (!isInsideFolder(dirs, new File(dirs, filename))) {
					return null;
				}
				HttpResponse localHttpResponse = new DefaultHttpClient()
						.execute(localHttpGet);
				if (HttpStatus.SC_OK == localHttpResponse.getStatusLine()
						.getStatusCode()) {
					HttpEntity localHttpEntity = localHttpResponse.getEntity();
					InputStream is = localHttpEntity.getContent();
					// writeToSDCard writes relative to the external storage root, which is also
					// where onPostExecute looks for the file; its RuntimeException is caught below
					// and turns into null.
					writeToSDCard(filename, is);
					is.close();

					return filename;
				} else {
					return null;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		// 除非你使用了cancel()方法，不然此方法会在doInBackground()执行完毕后自动调用
		@Override
		protected void onPostExecute(String filename) {
			// Runs on the UI thread after the download: closes the spinner, reports null as a
			// connection error, otherwise confirms and tries to open the saved file, logging when
			// no app handles its type.
			super.onPostExecute(filename);
			closeProgressDialog();
			if (filename == null) {
				Toast localToast = Toast.makeText(TheWebView.this,
						"连接错误！请稍后再试！", Toast.LENGTH_LONG);
				localToast.setGravity(Gravity.CENTER, 0, 0);
				localToast.show();
			} else {
				Toast localToast = Toast.makeText(TheWebView.this, "已保存到SD卡。",
						Toast.LENGTH_LONG);
				localToast.setGravity(Gravity.CENTER, 0, 0);
				localToast.show();

				File file = new File(Environment.getExternalStorageDirectory(), filename);
				Intent intent = FileUtil.getFileIntent(TheWebView.this,
						file);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Log.e("此类型无法打开", file.getName());
				}
			}
		}

		// 此方法在线程执行正式任务之前执行，可以在此方法中初始化一个ProgressDialog提示用户
		@Override
		protected void onPreExecute() {
			// Shows the spinner on the UI thread before the background work starts.
			super.onPreExecute();
			showProgressDialog();
		}

		// 当执行了publishProgress(Progress...)方法后，此方法被执行，
		// 该方法在主线程中运行，会更改主线程中的UI组件
		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}
	}

	// Dispatches results by request code. running is reset first so onPause may release the
	// recognizer again.
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		running = false;
		super.onActivityResult(requestCode, resultCode, data);
		// CAPTURE_RETURN equals REQUEST_UI, so a scanner result is recognised by the absence of a
		// "results" list; its text is passed to scanCallBack as a quoted JavaScript string.
		if (requestCode == CAPTURE_RETURN
				&& resultCode == RESULT_OK && data != null
				&& data.getStringArrayListExtra("results") == null) {
			try {
				webview.loadUrl("javascript:scanCallBack("
						+ JSONObject.quote(data.getStringExtra("encoderesult")) + ")");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Array-style file chooser results are answered and cleared in onActivityResultAboveL.
		if (mUploadCallbackAboveL != null) {
			onActivityResultAboveL(requestCode, resultCode, data);
		}

		// The single-Uri chooser always gets an answer, null when cancelled, and is cleared so the
		// next chooser can install a new callback.
		if (requestCode == FILECHOOSER_RESULTCODE) {
			if (null == this.mUploadMessage)
				return;

			Uri result = null;
			if (data != null && resultCode == RESULT_OK) {
				result = data.getData();
			}

			this.mUploadMessage.onReceiveValue(result);
			this.mUploadMessage = null;

		}
		// The scanned text becomes the first argument sent by signForGroupConsultation.
		if (requestCode == GROUP_CONSULSULTATION_FLAG
				&& resultCode == RESULT_OK) {
			signForGroupConsultation(data.getStringExtra("encoderesult"));
		}
		// Request code 11 passes an OK result and its data straight back to this screen's caller,
		// then closes.
		if(requestCode == 11 && resultCode == RESULT_OK) {
			setResult(RESULT_OK,data);
			finish();
		}
		// Voice results reach onResults here, which sends the first candidate to the page.
		if (requestCode == REQUEST_UI && resultCode == RESULT_OK) {
			onResults(data);
		}

		// Upload flow: resolve the picked file to a path, fall back to the current user's code
		// when none was passed in, then upload with uploadFile.
		if (requestCode == UPLOAD_FILE_CODE && resultCode == RESULT_OK) {
			if (data == null)
				return;
			String uploadFile = FileUtil.getImageAbsolutePath(this,
					data);
			if (uploadFile == null) {
				return;
			}

			if (TextUtils.isEmpty(usercode)) {
				usercode = EimApplication
						.getCurrentUser().getUserCode();
			}
			uploadFile(uploadFile, GlobalVar.HTTP	
					+ GlobalVar.IP
					+ "/YXServer/FileHandler/upload.json?usercode="
					+ usercode);
		}
		// Child screens started with 1112 trigger a reload of the starting url when they return
		// OK.
		if (requestCode == 1112 && resultCode == RESULT_OK) {
			webview.loadUrl(url);
		}
		
		// Child screens started with 1113 return refresh and selType through finishRefresh; "YES"
		// makes the page query its records with selType.
		if (requestCode == 1113 && resultCode == RESULT_OK) {
			String refresh = data.getStringExtra("refresh");
			String type = data.getStringExtra("selType");
			if(data.getStringExtra("refresh").equals("YES"))
				webview.loadUrl("javascript:QueryHzRecordData('"+ type + "')");
		}
	}

	// Answers the array-style file chooser. Only FILECHOOSER_RESULTCODE is handled; cancellation
	// or no data yields null, which the WebView treats as no selection.
	private void onActivityResultAboveL(int requestCode, int resultCode,
			Intent data) {
		if (requestCode != FILECHOOSER_RESULTCODE
				|| mUploadCallbackAboveL == null) {
			return;
		}

		Uri[] results = null;
		if (resultCode == RESULT_OK && data != null) {

			String dataString = data.getDataString();
			ClipData clipData = data.getClipData();

			// A multi-select result fills one Uri per clip item.
			if (clipData != null) {
				results = new Uri[clipData.getItemCount()];
				for (int i = 0; i < clipData.getItemCount(); i++) {
					ClipData.Item item = clipData.getItemAt(i);
					results[i] = item.getUri();
				}
			}

			// A non-null data string replaces the clip result with a single Uri, so picking one
			// file gives a one-element array.
			if (dataString != null)
				results = new Uri[] { Uri.parse(dataString) };
		}

		mUploadCallbackAboveL.onReceiveValue(results);
		mUploadCallbackAboveL = null;
	}

	// Set to the type by the four-argument startresultwebview before its child starts.
	String result1 = "";
	String result2 = "";
	String isHzpjRefresh = "";

	// Back-key handling: one fixed title always uses the default behaviour. Otherwise, unless
	// isgoback is true, a registered func is called in the page, or the WebView steps back through
	// its history; only when neither applies does the activity handle back itself.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if ("会诊".equals(titleForActionBar)) {
			return super.onKeyDown(keyCode, event);
		}

		if ((getIntent().getBooleanExtra("isgoback", false) == false)) {
			if (keyCode == KeyEvent.KEYCODE_BACK && func != null && !"".equals(func)) {
				webview.loadUrl("javascript:" + func + "()");
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_BACK
					&& webview.canGoBack()) {
				webview.goBack(); // goBack()表示返回WebView的上一页面
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	// Current order type ("1" or "2") set by the tab clicks in the tab header.
	String ordertype = "";

	// Asks the chat plugin on the main server host for the room id of roomname; an empty Result
	// leads to initMultiUserChat.
	private void GetRoomId(final String roomname, final String titName, final String t) {
		// Only the host part of IP is kept before the plugin port is appended: an IP of
		// "host:8080" becomes "host:" + GlobalVar.plguinPort.
		String url = GlobalVar.HTTP
				+ GlobalVar.IP.split(":")[0] + ":"
				+ GlobalVar.plguinPort
				+ "/plugins/sendmessage/mucchatservlet";
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();

		params.add("params", "GetRoomId");
		params.add("roomname", roomname);

		client.post(url, params, new TextHttpResponseHandler() {

			private String meesage = "";

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				BaseNoActionbarActivity.showMessage("网络异常");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					List<Group> listG = new ArrayList<Group>();
					// The reply may contain an empty Result value that JSON cannot parse; for
					// example "'Result':," is rewritten to "'Result':''," so the parser sees an
					// empty string.
					responseString = responseString.replace("'Result':,", "'Result':'',");
					JSONObject object = new JSONObject(responseString);
					String IsSucc = object.getString("IsSucc");
					meesage = object.getString("Message");
					String Result = object.getString("Result");

					if (IsSucc.equals("1")) {

						if (TextUtils.isEmpty(Result)) {
							initMultiUserChat(roomname, titName, t);
						} else {
							String roomid = Result.trim();
							Intent intent = new Intent();
							intent.putExtra("groupId", roomid);
							intent.putExtra("groupName", t);
						}
					} else {
						BaseNoActionbarActivity.showMessage(meesage);
					}

				} catch (JSONException e1) {
					e1.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("GET CONFERENCE CONNECTION ERROR");
				}
			}
		});

	}

	@SuppressWarnings("unused")
	public void initMultiUserChat(final String filename, final String t,
			final String titName) {

	}

	// Chrome client variant whose confirm dialog uses the activity context and whose
	// onCreateWindow serves new windows with a fresh WebView.
	class ChromeClient extends WebChromeClient {
		@Override
		public void onCloseWindow(WebView window) {
			super.onCloseWindow(window);
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				final JsResult result) {
			new AlertDialog.Builder(myApp)
					.setTitle("App Titler")
					.setMessage(message)
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									result.confirm();
								}
							})
					.setNegativeButton(android.R.string.cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									result.cancel();
								}
							}).create().show();
			return true;
		}

		/**
		 * New windows get a fresh JavaScript-enabled WebView with this same client; handing it
		 * through the WebViewTransport and sending resultMsg completes the window creation.
		 */
		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog,
				boolean isUserGesture, Message resultMsg) {
			// 新窗口用一个新的WebView承载
			WebView newWebView = new WebView(TheWebView.this);
			newWebView.getSettings().setJavaScriptEnabled(true);
			newWebView.setWebChromeClient(this);
			((WebView.WebViewTransport) resultMsg.obj).setWebView(newWebView);
			resultMsg.sendToTarget();
			return true;
		}
	}

}
