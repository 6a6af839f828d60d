/*
 * Searches diagnoses and returns the tapped one to the caller. On start it loads the full list
 * with an empty code and caches it in hisDianosisCollect. Non-empty input is lowercased,
 * URL-encoded and sent as a fuzzy query. Clearing the field restores the cached list without a
 * request. A sequence number in requestSeq keeps a slow, outdated response from replacing newer
 * results. Tapping an item's text returns that HisDiagnosis under "HisDiagnosis" with RESULT_OK.
 */
package com.dratemex.md.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.adapter.HisDiagnosisAdapter;
import com.dratemex.md.base.BaseActivity;
import com.dratemex.md.base.BaseNoActionbarActivity;
import com.dratemex.md.interfaces.OnAdapterClickInterface;
import com.dratemex.md.util.GlobalVar;
import com.dratemex.model.HisDiagnosis;
import com.dratemex.nurseinternet.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生站 ---> 医嘱，诊断搜索界面
 */
public class DoctorAdaviceResultSearch extends BaseActivity implements OnAdapterClickInterface {
    private GridView gv_diagnosis;
    private EditText et_jiansuo;
    private TextView tv_hint;

    /**
     * Full list from the empty-code request, reused whenever the search field is cleared.
     */
    private List<HisDiagnosis> hisDianosisCollect = new ArrayList<>();

    /**
     * List shown by the grid and indexed by onClick; it is refilled in place rather than replaced.
     */
    private List<HisDiagnosis> hisDianosis = new ArrayList<>();
    private HisDiagnosis diagnosis;
    private HisDiagnosisAdapter adapter;
    /**
     * Number of the latest request. For example, typing "a" sends request 2 and "ab" sends request
     * 3; if the reply to 2 comes last, 2 != 3 and it is discarded.
     */
    private int requestSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar.setTitle("诊断结果");

        setContentView(R.layout.activity_diagnosis_search_gridview);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        gv_diagnosis = (GridView) findViewById(R.id.gv_diagnosis);
        gv_diagnosis.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Hides the soft keyboard on every scroll state change, including the return to
                // idle.
                InputMethodManager imm = (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(),0);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        et_jiansuo = (EditText) findViewById(R.id.et_jiansuo);
        et_jiansuo.addTextChangedListener(new MyTextWatcher());
        getCollectionInfo("");
    }

    //获取手动选择 诊断信息 进行 搜索条的搜索
    private void getCollectionInfo(final String inputCode) {
        // Captured per request, so the handler can tell later whether a newer request or a cleared
        // field has superseded it.
        final int seq = ++requestSeq;
        String url = GlobalVar.HTTP + GlobalVar.IP + "/MobileDoctorBackStage/Doctor/GetDiagnosisList.json";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams param = new RequestParams();
        param.add("UserID", EimApplication.getCurrentUser().getUserId());
        param.add("HospitalId", EimApplication.getCurrentUser().getHospitalId());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("InputCode", inputCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.add("RequestParam", jsonObject.toString());
        client.post(url, param, new TextHttpResponseHandler() {
            private String meesage = "";

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                BaseNoActionbarActivity.showMessage("网络异常");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {


                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String issuc = jsonObject.getString("IsSucc");
                    meesage = jsonObject.getString("Message");
                    String result = jsonObject.getString("Result");
                    if ("1".equals(issuc)) {
                        List<HisDiagnosis> list = gson.fromJson(result, new TypeToken<List<HisDiagnosis>>() {
                        }.getType());
                        // The cache is refreshed before the staleness check, so the full list is
                        // kept even if the user has already typed. Only empty-code requests reach
                        // this, because typed text is never empty.
                        if (TextUtils.isEmpty(inputCode)) {
                            hisDianosisCollect.clear();  //清空列表
                            hisDianosisCollect = list;
                        }
                        // A superseded response updates nothing on screen.
                        if (seq != requestSeq) {
                            return;
                        }
                        // Refilled in place because onClick reads hisDianosis by position; a new
                        // adapter is still bound each time.
                        hisDianosis.clear();

                        hisDianosis.addAll(list);

                        // An empty result hides the grid and shows the hint text instead.
                        if (hisDianosis.size() == 0) {
                            tv_hint.setVisibility(View.VISIBLE);
                            gv_diagnosis.setVisibility(View.GONE);
                        } else {
                            tv_hint.setVisibility(View.GONE);
                            gv_diagnosis.setVisibility(View.VISIBLE);
                            adapter = new HisDiagnosisAdapter(DoctorAdaviceResultSearch.this, hisDianosis, DoctorAdaviceResultSearch.this);
                            gv_diagnosis.setAdapter(adapter);
                        }
                    } else {
                        BaseNoActionbarActivity.showMessage(meesage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 文本输入框监听器
     */
    private class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (TextUtils.isEmpty(s)) {
                // Marks any search still in flight as stale, so its reply cannot replace the
                // restored full list.
                requestSeq++;
                hisDianosis.clear();
                // If the initial load has not finished yet, the cache is still empty and the hint
                // is shown.
                hisDianosis.addAll(hisDianosisCollect);


                if (hisDianosis.size() == 0) {
                    tv_hint.setVisibility(View.VISIBLE);
                    gv_diagnosis.setVisibility(View.GONE);
                } else {
                    tv_hint.setVisibility(View.GONE);
                    gv_diagnosis.setVisibility(View.VISIBLE);
                    adapter = new HisDiagnosisAdapter(DoctorAdaviceResultSearch.this, hisDianosis, DoctorAdaviceResultSearch.this);
                    gv_diagnosis.setAdapter(adapter);

                }
            } else {  /*  进行网络查询，根据关键字模糊查询   */
                // Lowercased with the default locale, then URL-encoded with the platform default
                // charset before going into the JSON; for example "Ab c" becomes "ab+c".
                String key = s.toString().toLowerCase(Locale.getDefault());
                String k = URLEncoder.encode(key);
                getCollectionInfo(k);    //网络请求关键字模糊查询
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * hisdiagnosis adapter条目点击事件，回传选中的诊断
     *
     * @param position
     * @param viewId
     * @param isViewOfEvent
     */
    @Override
    public void onClick(int position, int viewId, boolean isViewOfEvent) {
        // Only taps on the item's text view return a result; any other view id is ignored.
        switch (viewId) {
            case R.id.textView:
                // The position indexes hisDianosis, the same list given to the adapter, so it
                // matches the tapped row.
                diagnosis = hisDianosis.get(position);  /*  获取点击条目实体   */
                Intent intent = new Intent();//关闭当前Activity，传递数据
                Bundle bundle = new Bundle();
                bundle.putSerializable("HisDiagnosis", diagnosis);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;

        }
    }

    /**
     * hisdiagnosis adapter条目点击事件
     * 这里空实现，是因为接口中有两个点击事件，需要进行区分
     *
     * @param position
     */
    @Override
    public void onClick(int position, boolean isViewOfEvent) {

    }
}
