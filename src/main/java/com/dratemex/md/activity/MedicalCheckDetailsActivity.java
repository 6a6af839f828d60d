/*
 * Shows a pageable series of examination reports, each page rendering one report's HTML in a
 * WebView inside a ViewPager. The intent supplies either a serializable list of report models with
 * a starting index, or a single registration id that becomes a one-item list. A page's HTML is
 * fetched from the backend by getDetailData the first time that page is selected. It is stored in
 * the results array, which the adapter holds by reference, and the pager is then told to rebuild
 * its pages. A WebView client lets only requests to known hosts through and answers all others
 * with an empty response.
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

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.util.HttpsUtil;
import com.dratemex.md.view.HackyViewPager;
import com.dratemex.model.DocPacsReportModel;
import com.dratemex.model.webviewModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName MedicalCheckDetailsActivity
 * @Description 检查报告详情
 */

public class MedicalCheckDetailsActivity extends BaseExtActivity {
    LinearLayout hackyviewpager;
    HackyViewPager mViewPager;
    /**
     * Cached report HTML, one slot per entry of docpacs. The adapter receives this same array, so
     * writing a slot here also changes what the adapter renders. An empty slot means that report
     * has not been fetched yet.
     */
    String[] results;
    /**
     * Position of the page now shown. getDetailData's callback writes into the slot this named
     * when the request was sent.
     */
    int index = 0;
    SamplePagerAdapter adapter;
    List<DocPacsReportModel> docpacs = new ArrayList<DocPacsReportModel>();
    /**
     * Read from the intent and sent unchanged in every detail request, so it is null when the
     * extra is absent.
     */
    String QueryType = "";
    String InPatName = "";

    /**
     * The order matters here: docpacs and results must exist before the adapter is built, and the
     * listener must be set before setCurrentItem so that a non-zero start index triggers the
     * fetch.
     */
    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        initLeftToolbar("检查报告详情", null);
        hackyviewpager = (LinearLayout) findViewById(R.id.hackyviewpager);
        mViewPager = new HackyViewPager(this);
        hackyviewpager.addView(mViewPager);

        index = getIntent().getIntExtra("index", 0);
        docpacs = (List<DocPacsReportModel>) getIntent().getSerializableExtra("docpacs");
        // Without a list extra, a one-item list is built from the regid extra, so the pager still
        // has exactly one page to fetch.
        if (docpacs == null) {
            docpacs = new ArrayList<DocPacsReportModel>();
            DocPacsReportModel docPacsReportModel = new DocPacsReportModel();
            docPacsReportModel.setREGISTRATION_ID(getIntent().getStringExtra("regid"));
            docpacs.add(docPacsReportModel);
        }
        // Sized once from docpacs; its length is the page count the adapter reports, and it never
        // grows afterwards.
        results = new String[docpacs.size()];
        QueryType = getIntent().getStringExtra("QueryType");
        InPatName = getIntent().getStringExtra("InPatName");
        adapter = new SamplePagerAdapter(this, results);
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                index = arg0;
                // The title shows a 1-based position: arg0 = 2 with five reports gives "(3/5)".
                mToolbar.setTitle("(" + (arg0 + 1) + "/" + docpacs.size() + ")检查报告");
                // The network is hit only on a page's first visit; a page whose HTML is already
                // cached is re-rendered from the array instead.
                if (TextUtils.isEmpty(results[arg0])) {
                    getDetailData(docpacs.get(arg0).getREGISTRATION_ID());
                } else {
                    // adapter.results is the same array as results, so what matters is
                    // notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, that
                    // makes the pager recreate its pages from the cached HTML.
                    adapter.results[index] = results[arg0];
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {


            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // ViewPager does not raise onPageSelected for page 0 when it already starts there, so the
        // first report is fetched and the title set by hand. For a non-zero index, setCurrentItem
        // changes the item and fires onPageSelected, which does both.
        if (index == 0) {
            mViewPager.setCurrentItem(0);
            index = 0;
            getDetailData(docpacs.get(0).getREGISTRATION_ID());
            mToolbar.setTitle("(1/" + docpacs.size() + ")检查报告");
        } else {
            mViewPager.setCurrentItem(index);
        }

        mViewPager.setOffscreenPageLimit(0);
    }

    @Override
    public void setListener() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.image_viewpage;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; requests are made directly through getDetailData.
        return null;
    }

    @Override
    public void onFailure(String code, String msg) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.checkdetailmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Every menu item opens WebViewTest, forwarding the outpatid and regid extras this
        // activity itself received.
        Intent intent = new Intent(getApplicationContext(), com.dratemex.md.activity.WebViewTest.class);
        intent.putExtra("outpatid", getIntent().getStringExtra("outpatid"));
        intent.putExtra("regid", getIntent().getStringExtra("regid"));
        startActivity(intent);
        return super.onMenuItemClick(item);
    }

    /**
     * Builds one WebView page per slot of the shared results array. Because getItemPosition
     * returns POSITION_NONE, every notifyDataSetChanged destroys and re-instantiates the live
     * pages, and that is how newly fetched HTML reaches the screen.
     */
    class SamplePagerAdapter extends PagerAdapter {
        Context context;
        String[] results;
        private LayoutInflater inflater;

        public SamplePagerAdapter(Context context, String[] results) {
            this.results = results;
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount() {
            return results.length;
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            View imageLayout = inflater.inflate(R.layout.medical_check_details, container, false);
            final WebView wv = (WebView) imageLayout.findViewById(R.id.wv);

            wv.getSettings().setDefaultTextEncodingName("utf-8");
            wv.getSettings().setLoadWithOverviewMode(true);
            // Resources that the report references are fetched from the network each time rather
            // than from the WebView cache.
            wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            wv.getSettings().setSupportMultipleWindows(true);
            wv.getSettings().setUseWideViewPort(true);
            wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);  // 设置js可以直接打开窗口，如window.open()
            wv.getSettings().setJavaScriptEnabled(true); // 设置js
            wv.getSettings().setSupportZoom(true); // 支持缩放
            wv.getSettings().setBuiltInZoomControls(true); // 原网页基础上缩放          
            wv.getSettings().setDomStorageEnabled(true);
            // The custom client filters every sub-resource request the report makes; see
            // MyWebViewClient.
            wv.setWebViewClient(new MyWebViewClient());
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int mDensity = dm.densityDpi;
            wv.getSettings().setLoadWithOverviewMode(true);
            wv.getSettings().setDefaultFontSize(8);
            // Screens at 120, 160 or 240 dpi start at 50% zoom, and every other density starts at
            // 150%.
            if (mDensity == DisplayMetrics.DENSITY_LOW || mDensity == DisplayMetrics.DENSITY_MEDIUM || mDensity == DisplayMetrics.DENSITY_HIGH) {
                wv.setInitialScale(50);
            } else {
            	wv.setInitialScale(150);
            }
            wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // The report is rendered from the string itself with no base URL, so nothing is
            // fetched for the page body.
            wv.loadDataWithBaseURL(null, results[position], "text/html", "utf-8", null);
            wv.scrollTo(180, 0);

            // The pager matches this returned layout to its page through isViewFromObject, which
            // compares by identity.
            container.addView(imageLayout, 0);
            return imageLayout;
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
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Requests one report's HTML by registration id. User and hospital ids go as plain params,
     * while RegID, QueryType and InPatName go as a JSON string under RequestParam. When IsSucc is
     * "1", Result is stored in the slot named by index at request time and the pager is
     * refreshed. Any other IsSucc shows the server's Message, and a transport failure shows the
     * no-network string.
     */
    private void getDetailData(String regid) {
        AsyncHttpClient client = HttpsUtil.getHttpsClient();
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/GetDocPacsReprotDetail.json";
        RequestParams requestParams = new RequestParams();
        requestParams.add("UserID", GlobalVar.LOGINUSER.getUserId());
        requestParams.add("HospitalId", GlobalVar.LOGINUSER.getHospitalId());
        JSONObject params = new JSONObject();
        try {
            params.put("RegID", regid);
            params.put("QueryType", QueryType);
            params.put("InPatName", InPatName);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestParams.add("RequestParam", params.toString());
        final int page = index;
        client.get(url, requestParams, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String response) {
                // Result holds the report as an HTML page
                JSONObject result = null;
                try {
                    result = new JSONObject(response);
                    String IsSucc = result.getString("IsSucc");
                    String Message = result.getString("Message");
                    String Result = result.getString("Result");
                    if ("1".equals(IsSucc)) {
                        results[page] = Result;
                        adapter.results[page] = Result;
                        adapter.notifyDataSetChanged();
                    } else {
                        UtilTips.showTips(Message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {

                UtilTips.showTips(getResources().getString(R.string.nonetwork));
            }
        });

    }

    /**
     * Decides per request URL whether the WebView may load it, matching by substring anywhere in
     * the URL.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url,
                                  Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // When GlobalVar.wvmList is set, a URL passes if it contains the server IP, ATMIP or
            // any list entry's value. Without the list, a fixed set of substrings decides instead.
            if (GlobalVar.wvmList != null) {
                if (url.contains(GlobalVar.IP) || url.contains(GlobalVar.ATMIP)) {
                    return super.shouldInterceptRequest(view, url);
                }
                for (webviewModel wvwp : GlobalVar.wvmList) {
                    if (url.contains(wvwp.getValue())) {
                        return super.shouldInterceptRequest(view, url);
                    }
                }

                // Returning a response, even one whose fields are all null, counts as handling the
                // request, so the WebView loads nothing for that URL.
                return new WebResourceResponse(null, null, null);
            } else {
                if (url.contains("MobileDoctorBackStage") || url.contains(
                        "DoctorCircle") || url.contains(GlobalVar.IP)
                        || url.contains(GlobalVar.ATMIP) || url.contains("service-a.example")
                        || url.contains("service-b.example") || url.contains("EMIS")) {
                    return super.shouldInterceptRequest(view, url);
                } else {
                    return new WebResourceResponse(null, null, null);
                }
            }
        }
    }
}
