/*
 * Searches patients by free text, a date range and two tab choices, and pages the results into a
 * list with load-more. Every new search sets `page` to 1 before calling `search`. Load-more calls
 * `search` again with the saved `searchContent` and whatever page the last non-empty response
 * advanced to. The `page`, `list`, `searchContent` and `skeletonScreen` fields are shared between
 * `search` and its network callbacks. Scan and date-picker results come back through
 * `onActivityResult` and refill the search field or the date labels.
 */
package com.dratemex.md.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.zxing.client.android.CaptureActivity;
import com.dratemex.base.BaseExtActivity;
import com.dratemex.base.BasePresenter;
import com.dratemex.im.activity.EimApplication;
import com.dratemex.md.adapter.PatientCommAdapter;
import com.dratemex.md.dao.ConfigDao;
import com.dratemex.md.dialog.patient.PatientDetailDialog;
import com.dratemex.md.modules.patient.view.PatientDetailActivity;
import com.dratemex.md.util.Util;
import com.dratemex.model.PatientModel;
import com.dratemex.net.CommonInterface;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.model.BaseModel;
import com.dratemex.nurseinternet.R;
import com.dratemex.utils.UtilTips;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for tab changes, view clicks, adapter item and child clicks,
 * and IME editor actions, so each callback branches on view ids or action ids.
 */
public class OutPatSearchActivity extends BaseExtActivity implements OnTabSelectListener, View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, TextView.OnEditorActionListener {
    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used here; the search goes straight through `CommonInterface`.
        return null;
    }

    /**
     * `stl_tab` picks which date the range filters on (see the comment in `search`).
     */
    protected SegmentTabLayout stl_tab;
    /**
     * `stl_tab1` picks the scope that becomes `isSick` in `search`; it can be hidden by config, in
     * which case it stays on index 0.
     */
    protected SegmentTabLayout stl_tab1;
    protected ImageView iv_back;
    protected ImageButton ib_scan;
    protected TextView tv_search;
    protected TextView tv_time_select_start, tv_time_select_end;
    protected TextView tv_reset;
    protected EditText et_search;
    protected RecyclerView rv_pats;
    protected SmartRefreshLayout srl_refresh;

    PatientCommAdapter mAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.act_out_search_pat;
    }

    @Override
    public void initViewAndData(Bundle savedInstanceState) {
        stl_tab = (SegmentTabLayout) findViewById(R.id.stl_tab);
        stl_tab1 = (SegmentTabLayout) findViewById(R.id.stl_tab1);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        ib_scan = (ImageButton) findViewById(R.id.ib_scan);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_time_select_start = (TextView) findViewById(R.id.tv_time_select_start);
        tv_time_select_end = (TextView) findViewById(R.id.tv_time_select_end);
        tv_reset = (TextView) findViewById(R.id.tv_reset);
        et_search = (EditText) findViewById(R.id.et_search);
        rv_pats = (RecyclerView) findViewById(R.id.rv_pats);
        srl_refresh = (SmartRefreshLayout) findViewById(R.id.srl_refresh);

        initTab(0, "入院时间", "出院时间");
        // Both ends of the range start at today in `SelectTimeActivity.dateformat`, the same
        // format used whenever a date falls back to today.
        tv_time_select_start.setText(Util.getToday(SelectTimeActivity.dateformat));
        tv_time_select_end.setText(Util.getToday(SelectTimeActivity.dateformat));

        mAdapter = new PatientCommAdapter(new ArrayList<>());
        page = 1;
        rv_pats.setLayoutManager(new LinearLayoutManager(this));
        rv_pats.setAdapter(mAdapter);
        rv_pats.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        et_search.requestFocus();
        // Pull-to-refresh is off and only load-more is enabled; load-more reuses the last query
        // text and the current `page` rather than reading the field again.
        srl_refresh.setEnableRefresh(false);
        srl_refresh.setOnLoadMoreListener(refreshLayout -> {
            search(searchContent);
        });

        hideSoftKeyBoard(et_search);
    }

    /**
     * The varargs become the labels of `stl_tab`; the scope tab always gets its own two fixed
     * labels and starts at index 0.
     */
    public void initTab(int defaultTabIndex, String... datas) {
        stl_tab.setCurrentTab(defaultTabIndex);
        stl_tab.setTabData(datas);
        stl_tab.setOnTabSelectListener(this);
        stl_tab1.setCurrentTab(0);
        stl_tab1.setTabData(new String[]{"本科室", "全院"});
        stl_tab1.setOnTabSelectListener(this);
        // The scope tab is shown only when the config switch equals "off"; any other value,
        // including null, hides it.
        if(TextUtils.equals(ConfigDao.query().getNoteViewAuditSwitch(),"off")) {
            stl_tab1.setVisibility(View.VISIBLE);
        }else{
            stl_tab1.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListener() {
        iv_back.setOnClickListener(this);
        ib_scan.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        tv_time_select_start.setOnClickListener(this);
        tv_time_select_end.setOnClickListener(this);
        tv_reset.setOnClickListener(this);
        et_search.setOnEditorActionListener(this);
        // Handles Enter on key release only, so one keypress fires one search rather than one for
        // down and one for up. The text is read before the field is cleared, and returning true
        // consumes the key.
        et_search.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_UP) {
                String content = et_search.getText().toString();
                et_search.setText("");
                page = 1;
                search(content);
                return true;
            }
            return false;
        });
    }

    /**
     * Request codes for the scanner and the date picker; they must differ so `onActivityResult`
     * can tell the two results apart.
     */
    int scanCode = 1;

    int selectTimeCode = 2;

    /**
     * Tab changes start no search; the new tab only applies the next time `search` reads
     * `getCurrentTab()`.
     */
    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.ib_scan) {
            CaptureActivity.open(this, scanCode);
        } else if (v.getId() == R.id.tv_search) {
            String content = et_search.getText().toString();
            page = 1;
            search(content);
        } else if (v.getId() == R.id.tv_time_select_start) {
            // Both current dates are passed so the picker can show the range; the end-date variant
            // passes an extra `true` to the same picker.
            SelectTimeActivity.open(this, tv_time_select_start.getText().toString(), tv_time_select_end.getText().toString(), selectTimeCode);
        } else if (v.getId() == R.id.tv_time_select_end) {
            SelectTimeActivity.open(this, tv_time_select_start.getText().toString(), tv_time_select_end.getText().toString(), true, selectTimeCode);
        } else if (v.getId() == R.id.tv_reset) {
            //重置
            stl_tab.setCurrentTab(0);
            // Reset restores the first time tab, today's dates and an empty query, but runs no
            // search and leaves the current list on screen.
            tv_time_select_start.setText(Util.getToday(SelectTimeActivity.dateformat));
            tv_time_select_end.setText(Util.getToday(SelectTimeActivity.dateformat));

            et_search.setText("");
        }
    }

    /**
     * `page` is the next page to request; `list` accumulates rows across pages; `searchContent` is
     * the query that load-more repeats.
     */
    int page = 1;
    List<PatientModel> list = new ArrayList<>();
    String searchContent = "";

    /**
     * Page 1 starts a fresh result set with a skeleton placeholder. Later pages append to `list`.
     * In both cases the whole accumulated list is handed to the adapter on success.
     */
    void search(String content) {
        searchContent = content;
        hideSoftKeyBoard(et_search);
        if (page == 1) {
            skeletonScreen = Skeleton.bind(rv_pats)
                    .adapter(mAdapter)
                    .frozen(true)
                    .count(10)
                    .load(R.layout.patskeletonitem)
                    .show();
            // A new list object is created instead of clearing the old one, so the rows the
            // adapter shows stay intact until `setNewData` replaces them.
            list = new ArrayList<>();
        }

        // The dates go to the server exactly as the labels show them.
        String timeStart = tv_time_select_start.getText().toString();
        String timeEnd = tv_time_select_end.getText().toString();

        /**
         * ipisCrlActions 查询操作: 入院时间 tab 选中时为 true, 出院时间 tab 选中时为 false
         */
        boolean ipisCrlActions = stl_tab.getCurrentTab() == 0;
        //isSick   0全院 1 本科
        String isSick = stl_tab1.getCurrentTab() == 0 ? "1" : "0";
        // The page number is sent as a string. The `false` passed to the callback's constructor is
        // a flag of that callback class.
        CommonInterface.getDischargedPatInfo(EimApplication.getCurrentUser().getIsoUser(), timeStart, timeEnd, ipisCrlActions, content, page + "", isSick, new AppResultCallback<PatientModel>(PatientModel.class, false) {
            @Override
            public void onRespListSuccess(BaseModel<List<PatientModel>> baseBean) {
                super.onRespListSuccess(baseBean);
                // Load-more is always finished first, whatever the outcome, so the footer never
                // stays spinning.
                srl_refresh.finishLoadMore();
                // `page` is still the requested value here, because it is only incremented below;
                // so 1 means this response is the first page.
                if (page == 1) {
                    skeletonScreen.hide();
                }
                if (baseBean.isSuccess()) {
                    if (baseBean.getData() != null && baseBean.getData().size() > 0) {
                        // `page` only advances on a non-empty page. Example: page 1 returns 20
                        // rows, so `page` becomes 2 and `list` holds 20. A load-more for page 2
                        // that returns 0 rows leaves `page` at 2 and the 20 rows unchanged.
                        page++;
                        list.addAll(baseBean.getData());
                    }
                    // The empty view is set only when nothing has accumulated at all. A response
                    // with `isSuccess()` false just hides the skeleton and changes nothing else.
                    if (list == null || list.size() <= 0) {
                        mAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_empty_content, null));
                    }
                    mAdapter.setNewData(list);
                }
            }

            @Override
            public void onRespFailure(String errCode, String errMsg) {
                super.onRespFailure(errCode, errMsg);
                srl_refresh.finishLoadMore();
                // A first-page failure replaces the list with an error view showing the server
                // message. A later-page failure only shows a tip and keeps the rows already
                // loaded.
                if (page == 1) {
                    skeletonScreen.hide();
                    View errView = LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content, null);
                    TextView tv_hint = errView.findViewById(R.id.tv_hint);
                    mAdapter.setEmptyView(errView);
                    mAdapter.setNewData(new ArrayList<>());
                    tv_hint.setText(errMsg);
                } else {
                    UtilTips.showTips(errMsg);
                }
            }

            @Override
            public void onError(Throwable e, boolean isNetWorkErr) {
                super.onError(e, isNetWorkErr);
                srl_refresh.finishLoadMore();
                // Same split as `onRespFailure`, but the text is the fixed `interface_err` string
                // instead of a server message.
                if (page == 1) {
                    skeletonScreen.hide();
                    View errView = LayoutInflater.from(mContext).inflate(com.dratemex.mvp.R.layout.view_state_wifi_err_content, null);
                    TextView tv_hint = errView.findViewById(R.id.tv_hint);
                    mAdapter.setEmptyView(errView);
                    mAdapter.setNewData(new ArrayList<>());
                    tv_hint.setText(R.string.interface_err);
                } else {
                    UtilTips.showTips(getString(R.string.interface_err));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scan result is written into the field and searched at once from page 1.
        if (requestCode == scanCode && resultCode == RESULT_OK) {
            String encoderesult = data.getStringExtra("encoderesult");
            et_search.setText(encoderesult);
            page = 1;
            search(encoderesult);
        } else if (requestCode == selectTimeCode && resultCode == RESULT_OK) {
            String selectdate = data.getStringExtra("selectdate");
            // A missing or empty date from the picker falls back to today. New dates only take
            // effect on the next search.
            if (TextUtils.isEmpty(selectdate))
                selectdate = Util.getToday(SelectTimeActivity.dateformat);
            tv_time_select_start.setText(selectdate);
            String selectdate_end = data.getStringExtra("selectdate_end");
            if (TextUtils.isEmpty(selectdate_end))
                selectdate_end = Util.getToday(SelectTimeActivity.dateformat);
            tv_time_select_end.setText(selectdate_end);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PatientDetailActivity.open(this, (PatientModel) adapter.getItem(position));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        PatientModel patientInfo = (PatientModel) adapter.getItem(position);
        // Only the `tv_detail` child opens the bottom-sheet dialog, inside the `R.id.bottomsheet`
        // container; other child clicks are ignored.
        if (view.getId() == R.id.tv_detail) {
            PatientDetailDialog.open(patientInfo, getSupportFragmentManager(), R.id.bottomsheet);
        }
    }

    /**
     * Created in `search` for page 1 and hidden in the callbacks only when the response is for
     * page 1.
     */
    SkeletonScreen skeletonScreen;

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's search action runs a fresh search from page 1 without clearing the field,
        // unlike the Enter key handler.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String content = et_search.getText().toString();
            page = 1;
            search(content);
            return true;
        }
        return false;
    }
}
