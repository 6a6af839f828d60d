/*
 * Shows a patient's medical documents as swipeable WebView pages and fetches each page's content
 * from the backend only when that page is first selected. The serialized MedicalModel list from
 * the Intent fixes the page count. The adapter keeps two parallel arrays per page: a content
 * string, and a type code where 1 means inline HTML and anything else means a URL passed to
 * loadUrl. On page selection, type 1 and 3 models go through getMedicaByMenu and type 2 models
 * through getCatalog. Each request writes into those arrays and calls notifyDataSetChanged, and
 * all requests share one MultipleStatusView for loading, content, empty and error states.
 */
package com.dratemex.md.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.view.HackyViewPager;
import com.dratemex.md.view.MultipleStatusView;
import com.dratemex.model.MedicalModel;
import com.dratemex.model.webviewModel;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MedicalViewPageActivity extends BaseExtActivity {
	/**
	 * Page to open first, taken from the Intent extra "index" and defaulting to 0.
	 */
	int index = 0;
	/**
	 * Replaced by the Intent's serialized list in initViewAndData; its size sets the number of
	 * pages.
	 */
	List<MedicalModel> medecals = new ArrayList<MedicalModel>();
	SamplePagerAdapter adapter;
	HackyViewPager mViewPager;
	String patientId;
	String patName;
	/**
	 * Per-page content cache; it is handed to the adapter as its results array, so pageResults and
	 * adapter.results are the same array and a write through either fills the slot that
	 * onPageSelected checks.
	 */
	String[] pageResults;


	LinearLayout hackyviewpager;
	/**
	 * Shared by every request, so whichever response arrives last decides the loading, content,
	 * empty or error state shown.
	 */
	MultipleStatusView multipleStatusView;
	/**
	 * Builds the pager, then selects the start page. The listener is attached before
	 * setCurrentItem because ViewPager reports a page selection only when the item actually
	 * changes.
	 */
	@Override
	public void initViewAndData(Bundle savedInstanceState) {

		multipleStatusView=(MultipleStatusView) findViewById(R.id.multiplestatusview);
		multipleStatusView.showLoading();

		hackyviewpager = (LinearLayout) findViewById(R.id.hackyviewpager);
		mViewPager = new HackyViewPager(MedicalViewPageActivity.this);
		hackyviewpager.addView(mViewPager);
		String title = getIntent().getStringExtra("title");
		initLeftToolbar(title, null);

		index = getIntent().getIntExtra("index", 0);
		patientId = getIntent().getStringExtra("patientId");
		patName = getIntent().getStringExtra("patName");

		// The extra must be present, because size() is called on the list right away.
		medecals = (List<MedicalModel>) getIntent().getSerializableExtra(
				"medecals");
		pageResults = new String[medecals.size()];
		// Becomes adapter.types; every slot starts at 0, so a page not yet fetched takes the
		// loadUrl branch when it is instantiated.
		int[] pageTypes = new int[medecals.size()];
		adapter = new SamplePagerAdapter(MedicalViewPageActivity.this, pageResults,pageTypes);
		mViewPager.setAdapter(adapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageScrollStateChanged(int state) {

			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				String documentTitle = "";
				// Types 1 and 3 carry a MedicalDocument and type 2 a catalog document; for any
				// other type documentTitle stays empty and no fetch is made.
				if (medecals.get(position).getMedicaltype() == 1
						|| medecals.get(position).getMedicaltype() == 3) {
					documentTitle = medecals.get(position).getMedicalDocument().getTitle();
				} else if (medecals.get(position).getMedicaltype() == 2) {
					documentTitle = medecals.get(position).getCataLogMedicalDocument().getTitle();
				}
				// For example, position 2 of 5 documents titled "X" gives "(3/5)X".
				mToolbar
						.setTitle("(" + (position + 1) + "/"
								+ medecals.size() + ")" + documentTitle);
				// Fetches only when the cached entry is empty; otherwise it re-stores the cached
				// value and notifies, which rebuilds the pages with content already held.
				if(TextUtils.isEmpty(pageResults[position])){
					if (medecals.get(position).getMedicaltype() == 1
							|| medecals.get(position).getMedicaltype() == 3) {
						getMedicaByMenu(medecals.get(position).getMedicalDocument().getMark(), position);
					} else if (medecals.get(position).getMedicaltype() == 2) {
						getCatalog(medecals.get(position).getCataLogMedicalDocument().getId(), position);
					}
				}else {
					adapter.results[position] = pageResults[position];
					adapter.notifyDataSetChanged();
				}

			}
		});
		// Selecting item 0 when the pager is already at 0 fires no onPageSelected, so the first
		// document is fetched here directly, choosing the request by its type as the listener does.
		// Any other index changes the item, and the listener loads that page.
		if (index == 0) {
			mViewPager.setCurrentItem(0);
			index = 0;
			if (medecals.get(0).getMedicaltype() == 1
					|| medecals.get(0).getMedicaltype() == 3) {
				getMedicaByMenu(medecals.get(0).getMedicalDocument().getMark(), 0);
			} else if (medecals.get(0).getMedicaltype() == 2) {
				getCatalog(medecals.get(0).getCataLogMedicalDocument().getId(), 0);
			}
			// The first page's title uses the Intent's title rather than the document title.
			mToolbar.setTitle("(" + (1) + "/"
					+ medecals.size() + ")" + title);

		} else {
			mViewPager.setCurrentItem(index);
		}
		// ViewPager raises limits below 1 to 1, so one neighbouring page on each side is still
		// kept alive.
		mViewPager.setOffscreenPageLimit(0);

	}
	@Override
	public void setListener() {
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		return super.onMenuItemClick(item);
	}
	@Override
	public int getLayoutResId() {
		return R.layout.medical_viewpage;
	}

	@Override
	protected BasePresenter createPresenter() {
		// No presenter is used; all requests are made directly in this activity.
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}
	/**
	 * Renders one WebView per document, reading from the results and types arrays that the request
	 * callbacks fill.
	 */
	class SamplePagerAdapter extends PagerAdapter {
		private LayoutInflater inflater;
		String[] results;
		int[] types;

		Context context;
		/**
		 * A view is taken from the front of this list when it is not empty; otherwise a new one is
		 * inflated.
		 */
		private LinkedList<View> mViewCache = null;

		public SamplePagerAdapter(Context context, String[] results,int[] types) {
			this.results = results;
			this.inflater = LayoutInflater.from(context);
			this.context = context;
			mViewCache = new LinkedList<View>();
			this.types = types;

		}

		@Override
		public int getCount() {
			return results.length;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// The deprecated View overload only delegates to the base class; ViewPager uses the
			// ViewGroup overload below.
			return super.instantiateItem(container, position);
		}

		/**
		 * Settings are reapplied on every call because the view may come from the cache with an
		 * earlier page's state.
		 */
		@SuppressWarnings("deprecation")
		@Override
		public View instantiateItem(ViewGroup container, final int position) {
			View convertView = null;
			ViewHolder holder;
			if (mViewCache.size() == 0) {
				convertView = inflater.inflate(R.layout.medical_check_details, null,false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				convertView = mViewCache.removeFirst();
				holder = (ViewHolder) convertView.getTag();

			}

			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			holder.wv.getSettings().setJavaScriptEnabled(true);
			holder.wv.getSettings().setUseWideViewPort(true);
			holder.wv.getSettings().setLoadWithOverviewMode(true);
			holder.wv.getSettings().setDefaultTextEncodingName("UTF-8");
			holder.wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			//放大
			holder.wv.getSettings().setSupportZoom(true);
			holder.wv.getSettings().setBuiltInZoomControls(true);
			holder.wv.getSettings().setDomStorageEnabled(true);
			holder.wv.setLayoutParams(param);
			holder.wv.getSettings().setDefaultFontSize(8);
			holder.wv.getSettings().setLoadWithOverviewMode(true);

			// Inline HTML pages get a density-based initial scale: 120, 160 or 240 dpi gives 50
			// percent and every other density gives 150 percent, then the view scrolls 180 px
			// right. URL pages use scale 0, which lets the WebView choose, and start at the
			// origin.
			if (types[position] == 1) {
				DisplayMetrics dm = new DisplayMetrics();
				MedicalViewPageActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm); //获取分辨率

				if (dm.densityDpi == DisplayMetrics.DENSITY_LOW || dm.densityDpi == DisplayMetrics.DENSITY_MEDIUM|| dm.densityDpi == DisplayMetrics.DENSITY_HIGH) {
					holder.wv.setInitialScale(50);
				} else {
					holder.wv.setInitialScale(150);

				}
				holder.wv.scrollTo(180, 0);
			} else {
				holder.wv.setInitialScale(0);
				holder.wv.scrollTo(0, 0);
			}
			// Type 1 content is HTML markup loaded with a null base URL; any other type treats the
			// string as an address.
			if (types[position] == 1) {
				holder.wv.loadDataWithBaseURL(null,results[position], "text/html","utf-8", null);
			} else {
				holder.wv.loadUrl(results[position]);
			}
			// Inserted at index 0 of the container; isViewFromObject relies on the returned object
			// being this same view.
			container.addView(convertView, 0);
			return convertView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			WebView wv = (WebView) ((View) object).findViewById(R.id.wv);
			if (wv != null) {
				wv.destroy();
			}
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes every notifyDataSetChanged destroy and re-create all live pages,
			// which is how newly fetched content reaches the screen.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * Caches the WebView lookup; it is stored as the inflated view's tag so a reused view
		 * skips findViewById.
		 */
		class ViewHolder {
			WebView wv;
			ViewHolder(View view) {
				this.wv =  (WebView) view.findViewById(R.id.wv);
			}
		}

	}

	// 获取单个病历文档
	public void getMedicaByMenu(String mark, final int index) {
		// mark must hold at least two "-" separated parts, or strings[1] throws; for example
		// "12-7" sends DocumentId "12" and DocumentType "7".
		multipleStatusView.showLoading();
		String[] strings = mark.split("-");
		String documentId = strings[0].toString();
		String documentType = strings[1].toString();//文档类型

		// Posts form fields for the user, hospital and nurse, with the document query as a JSON
		// string in RequestParam.
		AsyncHttpClient client = new AsyncHttpClient();
		String url = GlobalVar.HTTP + GlobalVar.IP
				+ "/MobileDoctorBackStage/DocEmrDocument/GetOneDocPatDocument.json";
		RequestParams params = new RequestParams();
		params.add("UserID", GlobalVar.LOGINUSER.getUserId());
		params.add("HospitalId", GlobalVar.LOGINUSER.getHospitalId());
		params.add("NurseID", GlobalVar.NURSEID);
		JSONObject param = new JSONObject();
		try {
			param.put("PatInHosId", patientId);
			param.put("DocumentId", documentId);
			param.put("DocumentType", documentType);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		params.add("RequestParam", param.toString());
		client.post(url, params, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String resultString) {
				try {
					// An empty body shows the empty state and returns.
					if(TextUtils.isEmpty(resultString)){
						multipleStatusView.showEmpty();
						return;
					}
					JSONObject result = new JSONObject(resultString);
					// The response is an envelope with IsSucc, Message and Result; a missing key
					// throws JSONException and the page shows the error state.
					String isSucc = result.getString("IsSucc");
					String message = result.getString("Message");
					String resultObject = result.getString("Result");
					if (isSucc.equals("1")) {
						//resultObject -> html
						adapter.results[index] = resultObject;
						// Marks the page as inline HTML; because results is the same array as pageResults,
						// the page will not be fetched again.
						adapter.types[index] = 1;

						adapter.notifyDataSetChanged();
						multipleStatusView.showContent();
					}else {
						showMessage(message);
						multipleStatusView.showEmpty();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					multipleStatusView.showError();
				}catch (Exception e){
					e.printStackTrace();
					multipleStatusView.showError();
				}
			}
			// A failed request shows a message and the error state.
			@Override
			public void onFailure(int i, Header[] headers, String s,
					Throwable throwable) {
				showMessage(getResources().getString(
						R.string.nonetwork));
				multipleStatusView.showError();
			}
		});
	}

	/**
	 * Fetches a catalog document by ID; a successful Result is a URL, stored as type 2 both in the
	 * cache and in the adapter.
	 */
	private void getCatalog(String catlogId, final int index) {
		multipleStatusView.showLoading();
		AsyncHttpClient client = new AsyncHttpClient();
		String url = GlobalVar.HTTP + GlobalVar.IP
				+ "/MobileDoctorBackStage/DocEmrDocument/GetCataLogDocument.json";
		RequestParams params = new RequestParams();
		params.add("UserID", GlobalVar.LOGINUSER.getUserId());
		params.add("HospitalId", GlobalVar.LOGINUSER.getHospitalId());
		JSONObject requestParam = new JSONObject();
		try {
			requestParam.put("ID", catlogId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.add("RequestParam", requestParam.toString());
		client.post(url, params, new TextHttpResponseHandler() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String result) {
				try {
					// A null or malformed body throws here, and the catch-all shows the error
					// state.
					JSONObject object = new JSONObject(result);
					String isSucc = object.getString("IsSucc");
					String message = object.getString("Message");
					String resultObject = object.getString("Result");
					if (isSucc.equals("1")) {

						//resultObject -> url
						pageResults[index] = resultObject;
						adapter.results[index] = resultObject;
						adapter.types[index] = 2;

						adapter.notifyDataSetChanged();
						multipleStatusView.showContent();
					} else {
						showMessage(message);
						multipleStatusView.showEmpty();
					}
				} catch (Exception e) {
					multipleStatusView.showError();
					e.printStackTrace();
				}
			}

			// Network failure only shows a message; the status view keeps its current state.
			@Override
			public void onFailure(int statusCode, Header[] headers, String result,
					Throwable throwable) {
				showMessage(getResources().getString(
						R.string.nonetwork));
			}
		});
	}
	// 获取吉威文档 根据绑定的babyID 文档ID 文件名
	private void getgetJiveFileUrl(String PatientId, String BabyId, String EMRFileName, String DocumentId, final int index) {
		// Asks for a document address by patient, baby, file name and document id; note the
		// lowercase "documentId" key. A successful Result is stored as a type 3 URL.
		multipleStatusView.showLoading();
		AsyncHttpClient client = new AsyncHttpClient();
		String url = GlobalVar.HTTP + GlobalVar.IP
				+ "/MobileDoctorBackStage/DocEmrDocument/GetPatJiveFilePdfUrl.json";
		RequestParams params = new RequestParams();
		params.add("UserID", GlobalVar.LOGINUSER.getUserId());
		params.add("HospitalId", GlobalVar.LOGINUSER.getHospitalId());
		JSONObject param = new JSONObject();
		try {
			param.put("PatInHosId", PatientId);
			param.put("BabyId", BabyId);
			param.put("EmrFileName", EMRFileName);
			param.put("documentId", DocumentId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.add("RequestParam", param.toString());
		client.post(url, params, new TextHttpResponseHandler() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String result) {
				try {

					JSONObject object = new JSONObject(result);
					String isSucc = object.getString("IsSucc");
					String message = object.getString("Message");
					String resultObject = object.getString("Result");
					if (isSucc.equals("1")) {
						//resultObject -> url
						pageResults[index] = resultObject;
						adapter.results[index] = resultObject;
						adapter.types[index] = 3;

						adapter.notifyDataSetChanged();
						multipleStatusView.showContent();
					} else {
						showMessage(message);
						multipleStatusView.showEmpty();
					}
				}catch (Exception e){
					multipleStatusView.showError();
					e.printStackTrace();
				}

			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String result,
					Throwable throwable) {
				showMessage(getResources().getString(
						R.string.nonetwork));
			}
		});
	}
	/**
	 * 头部过滤器 拦截一些不该访问的网页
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
		/**
		 * Returning a WebResourceResponse with no data gives the page an empty response instead of
		 * the real resource. Every check is a substring test anywhere in the full URL, query
		 * string included. With no wvmList, a URL passes if it contains any of the fixed
		 * fragments, GlobalVar.IP or GlobalVar.ATMIP. With a wvmList, it passes if it contains
		 * either IP or any entry's value, and everything else is blocked.
		 */
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			if (GlobalVar.wvmList==null){
				if (!url.contains("MobileDoctorBackStage") && !url.contains("DoctorCircle") && !url.contains(GlobalVar.IP) &&  !url.contains(GlobalVar.ATMIP)&&
						!url.contains("o2o.vendor.example") && !url.contains("pinfo.partner.example")&&!url.contains("EMIS")){
					return new WebResourceResponse(null, null, null);// Stop Loading
				}else{
					return super.shouldInterceptRequest(view, url);
				}
			}else {
				if (!url.contains(GlobalVar.IP) &&  !url.contains(GlobalVar.ATMIP)){
					for (webviewModel wvm:GlobalVar.wvmList){
						if (url.contains(wvm.getValue())){
							return super.shouldInterceptRequest(view, url);
						}
					}
					return new WebResourceResponse(null, null, null);// Stop Loading
				}else{
					return super.shouldInterceptRequest(view, url);
				}
			}
		}
	}


	/**
	 * This error callback from the base class does nothing here.
	 */
	@Override
	public void onFailure(String message, String code) {

	}

}
