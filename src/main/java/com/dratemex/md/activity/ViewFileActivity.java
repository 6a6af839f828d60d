/*
 * Shows a file stored on the server inside a WebView that fills the window with no title bar.
 * onCreate takes a File1 from the "fileobj" extra, builds the URL as the server scheme and address
 * plus "/MobileDoctorBackStage/" and the file's address, and hands it to loadByWeb. loadByWeb
 * turns on JavaScript, zoom and fit-to-width, and then loads the URL. The file also holds static
 * helpers for sizing bitmaps and a background task that downloads an image at half size.
 */
package com.dratemex.md.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratemex.md.util.GlobalVar;
import com.dratemex.model.File1;
import com.dratemex.nurseinternet.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class ViewFileActivity extends Activity {
	private File1 file = null;
	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_view_file);
		webview = (WebView) findViewById(R.id.webview);
		Intent intent = getIntent();// 获取启动该界面的Intent
		// The caller must put a File1 under "fileobj". The next line reads its address without
		// checking for null.
		file = (File1) intent.getSerializableExtra("fileobj");// 获取文件对象
		String url = GlobalVar.HTTP + GlobalVar.IP + "/" + "MobileDoctorBackStage/" + file.getFileAddress();
		loadByWeb(webview, url);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.view_file, menu);
		return true;
	}

	void loadByWeb(WebView wv, String url) {
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setDefaultTextEncodingName("utf-8");
		wv.setBackgroundColor(getResources().getColor(R.color.backgroud));
		wv.getSettings().setSupportZoom(true);
		// Wide viewport together with overview mode makes the page scale down to fit the screen
		// width, and the built-in controls let the user zoom back in.
		wv.getSettings().setUseWideViewPort(true);
		wv.getSettings().setBuiltInZoomControls(true);
		wv.getSettings().setLoadWithOverviewMode(true);

		// The client is set before loadUrl, so links followed from the loaded page also pass
		// through it.
		wv.setWebViewClient(new MyWebChromeClient());
		wv.loadUrl(url);
		wv.setVisibility(View.VISIBLE);
	}

	class MyWebChromeClient extends WebViewClient {
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads each clicked link in this same WebView. Returning true tells the WebView that
			// the client has handled the navigation.
			view.loadUrl(url);
			return true;
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}

	/**
	 * Gives the decode step for an image whose size was read into options. It divides each side by
	 * the requested size, rounds, and keeps the smaller ratio. For example, 1000 high and 2000
	 * wide against 500 by 500 gives the ratios 2 and 4, so it returns 2. With 600 high and 100
	 * wide it gives 1 and 0, so it returns 0, and BitmapFactory treats any value below 1 as 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			final int halfHeight = Math.round((float) height / (float) reqHeight);
			final int halfWidth = Math.round((float) width / (float) reqWidth);
			inSampleSize = halfHeight < halfWidth ? halfHeight : halfWidth;
		}
		return inSampleSize;
	}

	public static Bitmap decodeSampledBitmapFromResource(InputStream ips,
			int reqWidth, int reqHeight) {
		// Decodes the whole stream at full size with the default options.
		return BitmapFactory.decodeStream(ips);
	}

	// 按2倍采样下载网络图片
	class DownloadTask extends AsyncTask<String, Integer, Bitmap> {
		protected Bitmap doInBackground(String... params) {
			String urlPath = params[0];
			InputStream is = null;
			Bitmap bitmap = null;
			try {
				URL url = new URL(urlPath);
				is = url.openStream();

				BitmapFactory.Options op1 = new BitmapFactory.Options();
				op1.inJustDecodeBounds = true;// 获取图片原始大小，不将图片读入内存

				// A sample size of 2 halves each side. For example, a 1000 by 800 image decodes to
				// 500 by 400, which uses about a quarter of the memory.
				op1.inSampleSize = 2;
				// This is set back to false before any decode, so the decode below reads the
				// pixels and not just the image size.
				op1.inJustDecodeBounds = false;// 读入图片到内存
				bitmap = BitmapFactory.decodeStream(is, null, op1);
				is.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				// 捕获所有的异常
				e.printStackTrace();
			}
			// Returns null if opening the URL or decoding the image fails, because every exception
			// is caught above.
			return bitmap;
		}

		@SuppressWarnings("deprecation")
		protected void onPostExecute(Bitmap result) {
			// 获取最外层窗口显示的大小
			Rect frame = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			// The top of the visible display frame is below the status bar, so its value is taken
			// as the status bar height.
			int statusBarHeight = frame.top;
			getWindowManager().getDefaultDisplay().getWidth();
			getWindowManager().getDefaultDisplay().getHeight();
		}

	}

}
