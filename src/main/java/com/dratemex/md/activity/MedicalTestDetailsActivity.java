/*
 * Shows a swipeable set of lab report pages, with one WebView page for each entry of the report
 * list passed in the starting Intent. Each page starts as a null slot and gets a report URL only
 * when it is selected. getDetailData builds that URL from the patient, the logged-in user in
 * GlobalVar and the entry's KEYNO. The activity's list and the adapter's models are the same list
 * object, so a write through either is seen by both. notifyDataSetChanged, together with
 * POSITION_NONE, then rebuilds the pages.
 */
package com.dratemex.md.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.md.view.HackyViewPager;
import com.dratemex.model.DocLisReportModel;
import com.dratemex.model.MedicalTestDetailsModel;
import com.dratemex.model.MyPatient;
import com.dratemex.model.webviewModel;
import com.dratemex.nurseinternet.R;

import java.util.ArrayList;
import java.util.List;

public class MedicalTestDetailsActivity extends BaseExtActivity {

    HackyViewPager mViewPager;
    /**
     * Currently selected page. getDetailData writes into this slot, so it must hold the target
     * page before that call.
     */
    int index = 0;
    List<MedicalTestDetailsModel> list;
    SamplePagerAdapter adapter;
    MyPatient patient;

    /**
     * The size of this list fixes the page count, and each entry's KEYNO selects the report shown
     * on its page.
     */
    List<DocLisReportModel> docLis = new ArrayList<>();
    String QueryType = "";
    String url = "";

    LinearLayout hackyviewpager;

    @Override
    public int getLayoutResId() {
        return R.layout.image_viewpage;
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        initLeftToolbar("检验报告", null);
        hackyviewpager = (LinearLayout) findViewById(R.id.hackyviewpager);

        mViewPager = new HackyViewPager(this);
        hackyviewpager.addView(mViewPager);

        index = getIntent().getIntExtra("index", 0);

        if (getIntent().getSerializableExtra("patient") != null) {
            patient = (MyPatient) getIntent().getSerializableExtra("patient");
        }

        // The Intent must carry a "docLis" list, because the loop below calls size() on it.
        docLis = (List<DocLisReportModel>) getIntent().getSerializableExtra("docLis");
        QueryType = getIntent().getStringExtra("QueryType");

        // One null placeholder per report makes getCount match docLis before any URL exists; for
        // example, 3 reports give 3 empty pages.
        list = new ArrayList<>();
        for (int i = 0; i < docLis.size(); i++) {
            list.add(null);
        }
        adapter = new SamplePagerAdapter(this, list);
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                index = position;
                mToolbar.setTitle("(" + (position + 1) + "/" + docLis.size() + ")检验报告");
                // The first visit to a page builds its URL. Later visits reuse the stored model
                // and only refresh the pager, since both names point at one list.
                if (list.get(position) == null) {
                    getDetailData(docLis.get(position).getKEYNO());
                } else {
                    adapter.models.set(index, list.get(position));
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
        // Selecting page 0 on a pager already at 0 does not fire onPageSelected, so the first
        // page's data and title are set here directly. This needs at least one entry in docLis.
        // Any other index goes through onPageSelected, which loads the data and sets the title.
        if (index == 0) {
            mViewPager.setCurrentItem(0);
            index = 0;
            getDetailData(docLis.get(0).getKEYNO());
            mToolbar.setTitle("(1/" + docLis.size() + ")检验报告");
        } else {
            mViewPager.setCurrentItem(index);
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onFailure(String msg, String TAG) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * When no patient was passed, this builds one with only OUT_PAT_ID taken from the "patientId"
     * extra and empty other fields. Later calls reuse that object.
     */
    private void getDetailData(String KeyNo) {
        if (patient == null) {
            patient = new MyPatient();
            patient.setOUT_PAT_ID(getIntent().getStringExtra("patientId"));
            patient.setPAT_IN_HOS_CODE("");
            patient.setIN_PAT_ID("");
            patient.setIN_PAT_NAME("");
        }

        // PatInHosId always comes from the "patientId" extra, even when a patient object was
        // passed. KeyNo picks which report the page loads.
        url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/MobileDoctor/DocLisReport/DocLisReportDetail.html?PatInHosId=" + getIntent().getStringExtra("patientId") + "&PatInHosCode=" + patient.getPAT_IN_HOS_CODE() + "&InPatId=" + patient.getIN_PAT_ID() + "&DeptId=" + GlobalVar.LOGINUSER.getDeptId() + "&InPatName=" + patient.getIN_PAT_NAME() + "&UserSysId=" + GlobalVar.LOGINUSER.getUserSysId() + "&UserId=" + GlobalVar.LOGINUSER.getUserId() + "&HospitalId=" + GlobalVar.LOGINUSER.getHospitalId() + "&KeyNo=" + KeyNo + "&OutPatId=" + patient.getOUT_PAT_ID();
        MedicalTestDetailsModel medicalTestDetailsModel = new MedicalTestDetailsModel();
        medicalTestDetailsModel.setHtml(url);
        // The model goes into slot index, so the caller must set index first. Both set calls write
        // the same list slot.
        list.set(index, medicalTestDetailsModel);
        adapter.models.set(index, medicalTestDetailsModel);

        // With getItemPosition returning POSITION_NONE, this destroys and recreates every page, so
        // the placeholder view is replaced by a WebView.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    class SamplePagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;
        Context context;
        List<MedicalTestDetailsModel> models;

        public SamplePagerAdapter(Context context, List<MedicalTestDetailsModel> models) {
            this.models = models;
            this.inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            final View view = inflater.inflate(R.layout.medical_test_details, container, false);
            final MedicalTestDetailsModel model = models.get(position);
            // A null slot gets an inflated view that is never added to the container, so the page
            // stays blank until its model is set.
            if (model == null) {
                return view;
            }
            WebView wv = (WebView) view.findViewById(R.id.wv);
            wv.getSettings().setJavaScriptEnabled(true);
            wv.setWebViewClient(new MyWebClient());
            wv.loadUrl(model.getHtml());
            Log.v("medicaltesturl", model.getHtml());
            // Inserting at index 0 is enough here, because the pager positions page views itself.
            container.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Each removed page's WebView is destroyed, since every notify rebuilds all pages and
            // would otherwise leave WebViews behind.
            WebView wv = (WebView) ((View) object).findViewById(R.id.wv);
            if (wv != null) {
                wv.destroy();
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone forces a full rebuild on each notifyDataSetChanged.
            // This is what lets a page switch from its placeholder to a loaded report.
            return POSITION_NONE;
        }

        final class MyWebClient extends WebViewClient {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the link in this same WebView and returns true, so navigation stays inside
                // the page instead of opening another app.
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

            // Requests to hosts outside the allowed list get an empty response
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // When the server list is present, a URL passes if it contains GlobalVar.IP,
                // GlobalVar.ATMIP or any list entry's value. Otherwise a fixed set of substrings
                // applies. Matching is by plain substring anywhere in the URL, query string
                // included.
                if (GlobalVar.wvmList != null) {
                    if (url.contains(GlobalVar.IP) || url.contains(GlobalVar.ATMIP)) {
                        return super.shouldInterceptRequest(view, url);
                    }
                    for (webviewModel wvm : GlobalVar.wvmList) {
                        if (url.contains(wvm.getValue())) {
                            return super.shouldInterceptRequest(view, url);
                        }
                    }
                } else {
                    if (url.contains("MobileDoctorBackStage") || url.contains("DoctorCircle") || url.contains(GlobalVar.IP) || url.contains(GlobalVar.ATMIP) || url.contains("shop.example") || url.contains("health-info.example") || url.contains("EMIS")) {
                        return super.shouldInterceptRequest(view, url);
                    }
                }
                return new WebResourceResponse(null, null, null);
            }
        }
    }

}
