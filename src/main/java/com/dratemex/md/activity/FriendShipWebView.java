/*
 * Shows the friends-circle web page for the signed-in user in an embedded WebView and links it to
 * native screens. onCreate builds the page address from the server base plus the user's id and
 * name, configures the WebView, registers a JavaScript bridge named "friendship", and installs a
 * navigation client and a chrome client. Page scripts call the bridge, which moves the work to the
 * main thread through mHandler. The bridge acts only while the WebView is showing a page under the
 * server base. Links reload inside the same WebView, and script alerts, prompts, confirms and new
 * windows are handled natively.
 */
package com.dratemex.md.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;

import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseNoActionbarActivity;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.view.MyWebView;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;

import java.io.File;

public class FriendShipWebView extends BaseActivity
{

	MyWebView webview;

	EditText tv;
	Button btn;
	/**
	 * Page address built in onCreate. clickOnAndroid reloads this same address, not the page
	 * currently shown.
	 */
	private String url = "";
	/**
	 * Created on the main thread when the activity is constructed, so runnables the bridge posts
	 * here run on the UI thread.
	 */
	Handler mHandler = new Handler();
	/**
	 * The activity itself, used as the Context for the bridge, the extra dialog WebView and the
	 * confirm dialog.
	 */
	final Context myApp = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		// Query values are appended as they are: for example, user id 7 and name doc give
		// ...FriendsCircle.html?userid=7&username=doc.
		url = GlobalVar.HTTP + GlobalVar.IP
				+ "/MobileDoctorBackStage/MobileDoctor/FriendsCircle/FriendsCircle.html?userid="
				+ EimApplication.getCurrentUser().getUserId() + "&username="
				+ EimApplication.getCurrentUser().getUserName();
		webview = (MyWebView) findViewById(R.id.webview);
		btn = (Button) findViewById(R.id.btn);
		tv = (EditText) findViewById(R.id.et);
		// The edit box starts out holding the page address, and the button loads whatever address
		// is typed there into the same WebView.
		tv.setText(url);
		btn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				webview.loadUrl(tv.getText().toString());
			}
		});
		actionBar.setTitle("医友圈");

		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setDefaultTextEncodingName("utf-8");
		webview.setBackgroundColor(getResources().getColor(R.color.white));
		// Drawable alpha runs from 0 to 255, so 200 leaves the white background slightly
		// see-through.
		webview.getBackground().setAlpha(200);
		webview.getSettings().setSupportZoom(true);
		// With multiple-window support on, window.open and links that target a new window go
		// through ChromeClient.onCreateWindow.
		webview.getSettings().setSupportMultipleWindows(true);
		webview.getSettings().setUseWideViewPort(true);
		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setLoadWithOverviewMode(true);
		webview.getSettings().setDomStorageEnabled(true);

		// Page scripts reach the annotated methods of JavaScriptInterface as window.friendship.
		webview.addJavascriptInterface(new JavaScriptInterface(myApp), "friendship");

		// MyWebChromeClient is a WebViewClient and handles navigation, while ChromeClient handles
		// script dialogs and new windows.
		webview.setWebViewClient(new MyWebChromeClient());
		webview.setWebChromeClient(new ChromeClient());

		webview.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back steps through the WebView history first. Only when there is no earlier page does
		// the key fall through to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack())
		{
			webview.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * WebView calls these methods off the UI thread, so each one posts its work to mHandler.
	 */
	public class JavaScriptInterface
	{
		Context mContext;

		/** Instantiate the interface and set the context */
		JavaScriptInterface(Context c)
		{
			mContext = c;
		}

		/** Opens the image viewer at the given index with the page's image paths */
		@JavascriptInterface
		public void clickimage(final int index, final String[] imagepath)
		{
			mHandler.post(new Runnable()
			{
				public void run()
				{
					// Does nothing unless the main WebView is currently on a server page, so a
					// page loaded from another address through the edit box gets no effect from
					// this call.
					if (!isServerPage())
					{
						return;
					}
					Intent mIntent = new Intent();
					mIntent.putExtra("index", index);
					// Turns each server-relative path into a full address in place, so
					// "/img/a.jpg" becomes HTTP + IP + "/img/a.jpg". The viewer then receives the
					// array and the starting index.
					for (int i = 0; i < imagepath.length; i++)
					{
						imagepath[i] = GlobalVar.HTTP + GlobalVar.IP + imagepath[i];
					}
					Bundle bundle = new Bundle();
					bundle.putStringArray("imagepath", imagepath);
					mIntent.putExtras(bundle);
					mIntent.setClass(getApplicationContext(), ImageViewPagerActivity.class);
					startActivity(mIntent);
				}
			});

		}

		/** Shows the page in a new WebView inside a dialog */
		@JavascriptInterface
		public void clickOnAndroid()
		{
			mHandler.post(new Runnable()
			{

				@Override
				public void run()
				{
					if (!isServerPage())
					{
						return;
					}
					// Builds a separate WebView with the same settings, except that it has no
					// background alpha, no bridge and no clients. It loads the original page
					// address and shows it through the dialog that showDialog returns.
					final WebView v = new WebView(myApp);
					v.getSettings().setJavaScriptEnabled(true);
					v.getSettings().setDefaultTextEncodingName("utf-8");
					v.setBackgroundColor(getResources().getColor(R.color.white));

					v.getSettings().setSupportZoom(true);
					v.getSettings().setSupportMultipleWindows(true);
					v.getSettings().setUseWideViewPort(true);
					v.getSettings().setBuiltInZoomControls(true);
					v.getSettings().setLoadWithOverviewMode(true);
					v.getSettings().setDomStorageEnabled(true);
					v.loadUrl(url);
					showDialog("ddd", v).show();
				}
			});

		}
	}

	/**
	 * True only when the main WebView's current address begins with the server base followed by a
	 * slash. A null address, as before anything has loaded, counts as not a server page.
	 */
	private boolean isServerPage()
	{
		String current = webview.getUrl();
		return current != null && current.startsWith(GlobalVar.HTTP + GlobalVar.IP + "/");
	}

	/**
	 * Intercepts every link and reloads it in the activity's own WebView.
	 */
	final class MyWebChromeClient extends WebViewClient
	{

		// WebView加载的所有url都会在此方法中回调
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			
			// On each navigation this reapplies the settings, the bridge and a fresh client of
			// this class, then loads the page. The url parameter hides the field, so the requested
			// link is loaded, not the start page. Returning true stops the WebView from also
			// loading the link itself.
			webview.getSettings().setJavaScriptEnabled(true);
			webview.getSettings().setDefaultTextEncodingName("utf-8");
			webview.setBackgroundColor(getResources().getColor(R.color.white));
			webview.getBackground().setAlpha(200);
			webview.getSettings().setSupportZoom(true);
			webview.getSettings().setSupportMultipleWindows(true);
			webview.getSettings().setUseWideViewPort(true);
			webview.getSettings().setBuiltInZoomControls(true);
			webview.getSettings().setLoadWithOverviewMode(true);
			webview.getSettings().setDomStorageEnabled(true);

			webview.addJavascriptInterface(new JavaScriptInterface(myApp), "friendship");

			webview.setWebViewClient(new MyWebChromeClient());

			webview.loadUrl(url);
			return true;

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
		}
	}

	/**
	 * Returns the external storage root path while storage is mounted, and null otherwise.
	 */
	public String getSDPath()
	{
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist)
		{
			sdDir = Environment.getExternalStorageDirectory(); // 获取跟目录
		}
		return sdDir == null ? null : sdDir.toString();

	}

	/**
	 * Replaces browser dialogs with native ones and supplies a WebView for each new window.
	 */
	class ChromeClient extends WebChromeClient
	{

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result)
		{
			// The alert is shown as a tip, and the script is released at once without waiting for
			// the user.
			UtilTips.showTips(message);
			result.cancel();

			return true;
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result)
		{
			// A prompt only shows its message. Cancelling gives the script null instead of typed
			// text.
			BaseNoActionbarActivity.showMessage(message);
			result.cancel();

			return true;
		}

		@Override
		public void onCloseWindow(android.webkit.WebView window)
		{
			super.onCloseWindow(window);
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result)
		{

			// Here the script waits: OK makes confirm() return true and Cancel makes it return
			// false.
			new AlertDialog.Builder(FriendShipWebView.this.myApp).setTitle("App Titler").setMessage(message)
					.setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener()
					{

						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							result.confirm(); // 处理confirm事件

						}
					}).setNegativeButton(android.R.string.cancel, new AlertDialog.OnClickListener()
					{

						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							result.cancel();
						}
					}).create().show();
			return true;

		}

		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, android.os.Message resultMsg)
		{
			// Creates a bare WebView with JavaScript and this chrome client and hands it back
			// through the message's transport. Sending the message lets WebView load the new
			// window's content into it.
			WebView newWebView = new WebView(FriendShipWebView.this);
			newWebView.getSettings().setJavaScriptEnabled(true);
			newWebView.setWebChromeClient(this);
			((WebView.WebViewTransport) resultMsg.obj).setWebView(newWebView);
			resultMsg.sendToTarget();

			return true;
		}

	}

}
